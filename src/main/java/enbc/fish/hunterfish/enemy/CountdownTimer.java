/*
 * A mover that only counts down time: restart loads 100 units, each update subtracts delta, and
 * the timer is marked finished as soon as the time drops below zero.
 */
package enbc.fish.hunterfish.enemy;

import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.motion.AngleMover;

public final class CountdownTimer extends AngleMover {
   private float timeLeft;

   public CountdownTimer() {
      this.state = 2;
   }

   @Override
   public final void update(Actor actor, float delta) {
      this.timeLeft -= delta;
      // The test is strict, so with delta 25 the timer reaches exactly 0 on the fourth update and
      // finishes only on the fifth.
      if (this.timeLeft < 0.0F) {
         this.finished = true;
      }
   }

   public final void restart() {
      this.timeLeft = 50.0F;
      this.timeLeft = 100.0F;
   }

   @Override
   public final void reset() {
      super.reset();
      this.state = 2;
   }
}
