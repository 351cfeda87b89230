/*
 * Hook enemy that reacts to a circle overlap of its scale plus the actor's radius. It takes a
 * HomingController from the renderer, locks it onto the actor and this hook, and hands it to the
 * actor through startHook. Then it releases its TouchState. No kind check or shape test is
 * applied.
 */
package enbc.fish.hunterfish.tackle.strike;

import enbc.fish.engine.math.CollisionMath;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.enemy.HomingController;
import enbc.fish.hunterfish.enemy.Renderer;
import enbc.fish.hunterfish.enemy.SegmentedEnemy;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.control.TouchState;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.collision.query.hit.HitTester;

public final class StrikeHook extends SegmentedEnemy {
	private TouchState trap;

	public StrikeHook(GameWorld world, Frame[] frames, Frame[] frozenFrames,
			TouchState t) {
		// The world and both frame arrays go to SegmentedEnemy, and reset runs after the trap
		// state is stored.
		super(world, frames, frozenFrames);
		trap = t;
		reset();
	}

	@Override
	public final void onCollide(HunterScene2 scene, HitTester sector, Renderer rm,
			Actor actor) {
		if (CollisionMath.overlaps(x, y, actor.x, actor.y, this.scale
				+ actor.getRadius())) {
			HomingController h = rm.acquireHoming();
			h.lockOn(actor, this);
			h.setState(2);
			// The controller is already locked on and set to state 2 before the actor receives it.
			actor.startHook(rm, h);
			TouchState trap = this.trap;
			int type = this.type;
			trap.release();
		}
	}

	@Override
	public final void replay() {
		// Calls the same reset that the constructor runs.
		reset();
	}
}
