/*
 * The state shared by all enemies is a scale, a type code, a start time stamped on reset, and
 * done, active and frameCount flags that subclasses drive. reset clears the flags and stamps the
 * current wall-clock time. Code that has saved an earlier stamp can then use isStale to detect
 * that the enemy has been reset since.
 */
package enbc.fish.hunterfish.enemy;

import enbc.fish.collision.query.hit.HitTester;
import enbc.fish.view.Renderable;
import enbc.fish.engine.sprite.Sprite;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.scene.HunterScene2;

public abstract class BaseEnemy extends Sprite implements Renderable {
   public float scale;
   public int type;
   protected long startTime;
   protected boolean done;
   protected boolean active;
   protected int frameCount;

   @Override
   public void clearStartTime() {
      this.startTime = 0L;
   }

   public abstract void onCollide(HunterScene2 scene, HitTester hitTester, Renderer renderer, Actor actor);

   public final boolean isStale(long time) {
      // This is true whenever the stamp differs, which includes after clearStartTime has set it to
      // 0.
      return time != this.startTime;
   }

   public abstract boolean isTargetable(Actor actor);

   public abstract void tick();

   public void setScale(float scale) {
      this.scale = scale;
   }

   public abstract void onAttack(HunterScene2 scene, HitTester hitTester, Renderer renderer, Actor actor);

   public final boolean isActive() {
      return this.active;
   }

   public final boolean isFinished() {
      return this.done;
   }

   public final boolean isIdle() {
      // An enemy counts as idle until tick first raises frameCount above zero, and only reset sets
      // it back.
      return this.frameCount == 0;
   }

   @Override
   public void reset() {
      this.active = false;
      this.done = false;
      this.frameCount = 0;
      this.startTime = System.currentTimeMillis();
   }
}
