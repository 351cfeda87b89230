/*
 * An enemy drawn as a tail animation with a head animation on top, both looping: when an advance
 * leaves a remainder, the animation is rewound and advanced by that remainder, so the overflow
 * time is carried into the next loop. reset gives it 200 health and makes it active at once. Each
 * update drains health by delta, and the enemy becomes done and inactive once health is below zero
 * and it has been ticked at least once. An overlapping actor is hooked by a homing controller
 * locked on this enemy, an attack does nothing, and targetability depends on the actor's config
 * category.
 */
package enbc.fish.hunterfish.enemy;

import enbc.fish.collision.query.hit.HitTester;
import enbc.fish.engine.display.animation.Animation;
import enbc.fish.view.GameView;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.math.CollisionMath;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.Targeting;
import enbc.fish.hunterfish.scene.HunterScene2;

import javax.microedition.khronos.opengles.GL10;

public class SegmentedEnemy extends BaseEnemy {
   protected float health;
   private Animation headAnimation;
   private Animation tailAnimation;
   private GameWorld game;

   public SegmentedEnemy(GameWorld gameWorld, Frame[] headFrames, Frame[] tailFrames) {
      this.game = gameWorld;
      this.type = 1;
      this.headAnimation = new Animation(headFrames);
      this.tailAnimation = new Animation(tailFrames);
   }

   @Override
   public final void update(GameView gameView) {
      GameWorld game = (GameWorld)gameView;
      float delta = game.getDelta();
      // Health works as a time budget: with 200 health and a delta of 1, it reaches exactly 0
      // after 200 updates and goes below zero on the 201st.
      this.health -= delta;
      float remainder = this.headAnimation.advance(delta);
      if (remainder > 0.0F) {
         this.headAnimation.rewind();
         this.headAnimation.advance(remainder);
      }

      float tailRemainder = this.tailAnimation.advance(delta);
      if (tailRemainder > 0.0F) {
         this.tailAnimation.rewind();
         this.tailAnimation.advance(tailRemainder);
      }

      // The frameCount check keeps an enemy that has never been ticked alive, however low its
      // health has fallen.
      if (this.health < 0.0F && this.frameCount > 0) {
         this.done = true;
         this.active = false;
      }

   }

   @Override
   public void onCollide(HunterScene2 scene, HitTester hitTester, Renderer renderer, Actor actor) {
      // Only the circle overlap of scale plus actor radius is tested, with no shape test and no
      // check of the actor's kind.
      if (CollisionMath.overlaps(this.x, this.y, actor.x, actor.y, this.scale + actor.getRadius())) {
         HomingController homingController = renderer.acquireHoming();
         // lockOn copies this enemy's current start time and position, so a later reset of this
         // enemy makes the controller finish rather than keep homing.
         homingController.lockOn(actor, this);
         homingController.setState(2);
         actor.startHook(renderer, homingController);
      }

   }

   @Override
   public final boolean isTargetable(Actor actor) {
      return Targeting.isTargetable(actor.getConfig().category);
   }

   @Override
   public final void tick() {
      this.frameCount += 1;
   }

   @Override
   public final void onAttack(HunterScene2 scene, HitTester hitTester, Renderer renderer, Actor actor) {
   }

   @Override
   public final void draw(GL10 gl) {
      gl.glPushMatrix();
      gl.glTranslatef(this.x, this.y, 0.0F);
      // The tail is drawn first so that the head appears over it, and both use the one translation
      // pushed above.
      this.tailAnimation.draw(gl);
      this.headAnimation.draw(gl);
      gl.glPopMatrix();
   }

   @Override
   public final void reset() {
      super.reset();
      this.health = 200.0F;
      // Unlike the base reset, which clears active, this enemy becomes active as soon as it is
      // reset.
      this.active = true;
   }
}
