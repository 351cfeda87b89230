/*
 * An enemy drawn as a frame animation, with a circular collision shape kept centred on its
 * position and sized to its scale. Each update advances the animation by the world's delta. While
 * the enemy has not been ticked, it turns active once the advance leaves a positive remainder or
 * the frame index reaches 6; after a tick, it is marked done when the animation completes. A
 * collision first makes a cheap circle check and then the precise shape test, and it reports the
 * actor as collected, and an attack does the same.
 */
package enbc.fish.hunterfish.enemy;

import enbc.fish.collision.geometry.Shape;
import enbc.fish.collision.query.hit.HitTester;
import enbc.fish.engine.display.animation.Animation;
import enbc.fish.view.GameView;
import enbc.fish.engine.display.Displayable;
import enbc.fish.engine.math.CollisionMath;
import enbc.fish.engine.util.MathUtil;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.scene.HunterScene2;

import javax.microedition.khronos.opengles.GL10;

public class AnimatedEnemy extends BaseEnemy {
   protected Shape shape;
   protected Displayable[] frames;
   protected Animation animation;
   private boolean facingLeft;

   public AnimatedEnemy(Displayable[] displayables) {
      this.type = 0;
      // The shape takes the current scale here, and setScale resizes it afterwards, so the
      // collision area keeps up with later scale changes.
      this.shape = new Shape(this.scale);
      this.frames = displayables;
      this.animation = new Animation(this.frames);
   }

   @Override
   public final void clearStartTime() {
      super.clearStartTime();
   }

   @Override
   public final void setPosition(float x, float y) {
      super.setPosition(x, y);
      // The shape is cleared before it is recentred, so that no earlier placement remains when
      // setCenter runs.
      this.shape.clear();
      this.shape.setCenter(this.x, this.y);
   }

   @Override
   public final void update(GameView gameView) {
      this.updateAnimation((GameWorld)gameView);
   }

   @Override
   public void onCollide(HunterScene2 scene, HitTester hitTester, Renderer renderer, Actor actor) {
      // The short-circuit runs the cheap circle test (scale plus actor radius) first and reaches
      // the costlier shape test only for actors already within that range.
      if (CollisionMath.overlaps(this.x, this.y, actor.x, actor.y, this.scale + actor.getRadius()) && hitTester.hits(this.shape, actor.getTransform())) {
         scene.fireCollected(actor);
      }

   }

   @Override
   public final boolean isTargetable(Actor actor) {
      return true;
   }

   @Override
   public final void tick() {
      this.frameCount += 1;
      // Incrementing frameCount ends the idle phase, so updateAnimation switches from its
      // activation check to its completion check, and active is cleared at the same moment.
      this.active = false;
   }

   @Override
   public final void setScale(float scale) {
      super.setScale(scale);
      this.shape.resize(scale);
   }

   @Override
   public final void onAttack(HunterScene2 scene, HitTester hitTester, Renderer renderer, Actor actor) {
      this.onCollide(scene, hitTester, renderer, actor);
   }

   @Override
   public final void draw(GL10 gl) {
      gl.glPushMatrix();
      gl.glTranslatef(this.x, this.y, 0.0F);
      this.animation.draw(gl);
      gl.glPopMatrix();
   }

   @Override
   public final void reset() {
      super.reset();
      // Rewinding lets a reset enemy start again from its first frame.
      this.animation.rewind();
      this.facingLeft = MathUtil.nextBoolean();
   }

   public void updateAnimation(GameWorld game) {
      float remainder = this.animation.advance(game.getDelta());
      if (this.isIdle()) {
         // For example, an idle enemy whose animation reaches index 6 before any tick becomes
         // active without waiting for the animation to run out.
         if (remainder > 0.0F || this.animation.getIndex() >= 6) {
            this.active = true;
         }
      } else if (this.animation.isComplete()) {
         this.done = true;
      }

   }
}
