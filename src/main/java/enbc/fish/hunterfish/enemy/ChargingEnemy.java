/*
 * An animated enemy of type 2 whose animation starts playing on construction. Its collision skips
 * the precise shape test. Any actor that overlaps it and whose kind differs from type 2 is sent
 * along a line, driven by a countdown timer taken from the renderer, and is given a parameter
 * buffer of 0.16. The animation update repeats the parent's idle, active and done rules.
 */
package enbc.fish.hunterfish.enemy;

import enbc.fish.collision.query.hit.HitTester;
import enbc.fish.engine.display.Displayable;
import enbc.fish.engine.math.CollisionMath;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.scene.HunterScene2;

public class ChargingEnemy extends AnimatedEnemy {
   public ChargingEnemy(Displayable[] displayables) {
      super(displayables);
      this.animation.play();
      this.type = 2;
   }

   @Override
   public void onCollide(HunterScene2 scene, HitTester hitTester, Renderer renderer, Actor actor) {
      // Actors whose kind equals this type are ignored, and only the circle overlap of scale plus
      // actor radius is checked, with no shape test.
      if (actor.kind != this.type && CollisionMath.overlaps(this.x, this.y, actor.x, actor.y, this.scale + actor.getRadius())) {
         CountdownTimer countdownTimer = renderer.acquireTimer();
         // The timer is restarted so that it counts down from 100 before the actor uses it, and
         // its state is then set to 2.
         countdownTimer.restart();
         countdownTimer.setState(2);
         actor.startLine(renderer, countdownTimer);
         actor.setParamBuffer(0.16F);
      }

   }

   @Override
   public final void updateAnimation(GameWorld gameWorld) {
      float remainder = this.animation.advance(gameWorld.getDelta());
      if (this.isIdle()) {
         if (remainder > 0.0F || this.animation.getIndex() >= 6) {
            this.active = true;
         }
      } else if (this.animation.isComplete()) {
         this.done = true;
      }

   }
}
