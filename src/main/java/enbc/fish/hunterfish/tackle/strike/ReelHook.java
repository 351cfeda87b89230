/*
 * Hook enemy that catches an actor of a different kind when their circles overlap. The actor gets
 * a linger timer and a parameter buffer of 0.5, and the TouchState is released. replay resets the
 * hook, as the constructor does once the state is stored.
 */
package enbc.fish.hunterfish.tackle.strike;

import enbc.fish.engine.math.CollisionMath;
import enbc.fish.engine.display.Displayable;
import enbc.fish.collision.query.hit.HitTester;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.enemy.ChargingEnemy;
import enbc.fish.hunterfish.enemy.CountdownTimer;
import enbc.fish.hunterfish.enemy.Renderer;
import enbc.fish.hunterfish.control.TouchState;
import enbc.fish.hunterfish.scene.HunterScene2;

public final class ReelHook extends ChargingEnemy {
	private TouchState reel;

	public ReelHook(Displayable[] frames, TouchState state) {
		super(frames);
		reel = state;
		reset();
	}

	@Override
	public final void onCollide(HunterScene2 scene, HitTester sector, Renderer rm,
			Actor actor) {
		// Actors whose kind equals this hook's type are skipped. Overlap uses this hook's scale
		// plus the actor's radius as the distance limit, with no shape test.
		if (actor.kind != this.type) {
			if (CollisionMath.overlaps(x, y, actor.x, actor.y, this.scale
					+ actor.getRadius())) {
				// Each hit gets its own timer from the renderer, restarted and given state 2
				// before startLine receives it.
				CountdownTimer lingerTimer = rm.acquireTimer();
				lingerTimer.restart();
				lingerTimer.setState(2);
				actor.startLine(rm, lingerTimer);
				// The buffer is set only after startLine has taken the timer.
				actor.setParamBuffer(0.5f);
				TouchState reel = this.reel;
				int type = this.type;
				reel.release();
			}
		}
	}

	@Override
	public final void replay() {
		reset();
	}
}
