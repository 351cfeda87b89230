/*
 * Wraps an Animator in a scene node: tick advances it by the world's frame delta and reports
 * whether it has finished, and refresh draws its current state.
 */
package enbc.fish.hunterfish.sprites;

import enbc.fish.engine.effect.anim.Animator;
import enbc.fish.engine.graphics.node.Node;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public final class TimedEffect extends Node {
	private Animator animator;

	public TimedEffect() {
		animator = new Animator();
	}

	public final boolean tick(GameWorld world) {
		animator.advance(world.getDelta());
		return animator.isFinished();
	}

	@Override
	protected final void refresh(GL10 gl) {
		animator.draw(gl);
	}
}
