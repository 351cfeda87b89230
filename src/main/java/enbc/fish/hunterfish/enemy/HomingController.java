/*
 * Turns an actor toward the position a SegmentedEnemy had when lockOn was called. lockOn records
 * the target, its start-time stamp and its coordinates, and then plans the first turn. Each update
 * decays the amplitude by decayRate times delta and sets the actor's angle from the current angle
 * of the turn. Once the amplitude runs out, the controller either finishes, if the target has been
 * reset since the lock, or plans a new turn. After it finishes, every update sets the actor's kind
 * to -1.
 */
package enbc.fish.hunterfish.enemy;

import enbc.fish.engine.math.AngleMath;
import enbc.fish.engine.util.MathUtil;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.motion.AngleMover;

public final class HomingController extends AngleMover {
   private SegmentedEnemy target;
   private float targetX;
   private float targetY;
   private long startTime;

   public HomingController() {
      this.state = 2;
   }

   private void steerTowardTarget(Actor actor) {
      float distance = AngleMath.distance(actor.x, actor.y, this.targetX, this.targetY);
      float angle = AngleMath.angleBetween(this.targetX, this.targetY, actor.x, actor.y);
      // The distance is scaled in steps of 20, so a distance of 60 gives a factor of 3, and only
      // distances above 20 take the far branch.
      float factor = distance / 20.0F;
      if (factor > 1.0F) {
         if (factor > 4.0F) {
            // Capping the factor at 4 keeps the turn limit below at 70 - 40 = 30 degrees or more.
            factor = 4.0F;
         }

         // The angle is converted from radians to degrees, offset by 125 plus 10 per factor step,
         // and taken relative to the actor's current heading.
         float targetAngle = AngleMath.normalizeAngle(
            angle * 180.0F / 3.1415927F + 125.0F + factor * 10.0F - actor.angle);
         // the farther away the target, the smaller the allowed turn
         float limit = 70.0F - factor * 10.0F;
         // For example, a factor of 3 gives a limit of 40, so a wanted turn of 55 becomes 40 and a
         // wanted turn of -55 becomes -40.
         float clamped;
         if (targetAngle > limit) {
            clamped = limit;
         } else if (targetAngle < -limit) {
            clamped = -limit;
         } else {
            clamped = targetAngle;
         }

         this.start(actor.angle, clamped, 4.0F);
      } else {
         // At close range the turn uses a fixed 90-degree offset and 3.0 in place of 4.0 as the
         // last argument to start.
         float targetAngle = AngleMath.normalizeAngle(
            90.0F + 180.0F * angle / 3.1415927F - actor.angle);
         this.start(actor.angle, MathUtil.clamp(targetAngle, 5.0F), 3.0F);
      }
   }

   @Override
   public final void update(Actor actor, float delta) {
      if (this.finished) {
         actor.kind = -1;
         return;
      }

      float remaining = this.amplitude;
      // The amplitude works as the remaining budget of the turn: each update spends decayRate
      // times delta of it.
      float adjusted = remaining - this.decayRate * delta;
      this.amplitude = adjusted;
      actor.angle = AngleMath.normalizeAngle(this.currentAngle());
      if (adjusted <= 0.0F) {
         // The stamp compared here is the one copied in lockOn, so a target that has been reset,
         // and so re-stamped, ends the homing instead of starting another turn.
         if (this.target.isStale(this.startTime)) {
            this.finished = true;
         } else {
            this.steerTowardTarget(actor);
         }
      } else {
         this.amplitude = adjusted;
      }
   }

   public final void lockOn(Actor actor, SegmentedEnemy target) {
      this.target = target;
      this.startTime = target.startTime;
      this.targetX = target.x;
      this.targetY = target.y;
      this.steerTowardTarget(actor);
   }

   @Override
   public final void reset() {
      super.reset();
      this.state = 2;
   }
}
