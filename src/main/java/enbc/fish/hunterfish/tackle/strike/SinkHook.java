/*
 * Hook enemy that collects an actor through the scene and releases its TouchState, but only after
 * two checks: a circle overlap of scale plus the actor's radius, then the HitTester's shape test
 * against the actor's transform. Unlike ReelHook, it does not skip actors of its own type.
 */
package enbc.fish.hunterfish.tackle.strike;

import enbc.fish.engine.math.CollisionMath;
import enbc.fish.engine.display.Displayable;
import enbc.fish.collision.query.hit.HitTester;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.enemy.AnimatedEnemy;
import enbc.fish.hunterfish.enemy.Renderer;
import enbc.fish.hunterfish.control.TouchState;
import enbc.fish.hunterfish.scene.HunterScene2;

public final class SinkHook extends AnimatedEnemy {
	private TouchState sink;

	public SinkHook(Displayable[] frames, TouchState state) {
		super(frames);
		sink = state;
		reset();
	}

	@Override
	public final void onCollide(HunterScene2 scene, HitTester sector, Renderer rm,
			Actor actor) {
		if (CollisionMath.overlaps(x, y, actor.x, actor.y, this.scale
				+ actor.getRadius())) {
			// The circle test runs first, so the shape test only runs for actors already within
			// range.
			if (sector.hits(shape, actor.getTransform())) {
				scene.fireCollected(actor);
				TouchState sink = this.sink;
				int type = this.type;
				sink.release();
			}
		}
	}

	@Override
	public final void replay() {
		reset();
	}
}
