package enbc.fish.hunterfish.sprites;

import enbc.fish.engine.graphics.anim.AnimatedFrame;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fish sprites in three groups of fish kinds, plus an animated frame
 * with one frame per group.
 */
public final class SizedFishSprites {
	private AnimatedFrame animation;
	private Frame largeSprite;
	private Frame mediumSprite;
	private Frame smallSprite;

	public SizedFishSprites(GameWorld world) {
		largeSprite = world.loadFrame(390);
		largeSprite.reset();
		mediumSprite = world.loadFrame(389);
		mediumSprite.reset();
		smallSprite = world.loadFrame(219);
		smallSprite.reset();
		animation = new AnimatedFrame(world.getFrameInfo(102));
		// The animation is anchored at its horizontal centre and at y 1.0.
		animation.setAnchor(0.5f, 1.0f);
	}

	/**
	 * Render the animated frame for a given fish kind.
	 * Mapping: 0-2 → frame 0, 3-4 → frame 1, 5 and above → frame 2.
	 */
	public final void drawByTier(GL10 gl, int tier) {
		int frame;
		// Negative kinds also fall into frame 0.
		if (tier < 3) {
			frame = 0;
		} else if (tier < 5) {
			frame = 1;
		} else {
			frame = 2;
		}
		animation.setFrame(frame);
		animation.draw(gl);
	}

	/**
	 * Render a fish sprite scaled to the given size and fraction.
	 * Selects sprite by fish kind: &lt;3 = large, 3-4 = medium, &gt;=5 = small.
	 */
	public final void drawScaled(GL10 gl, int fishKind, float size, float fraction) {
		if (fishKind < 3) {
			float w = largeSprite.getWidth();
			float scale = size / w * fraction;
			gl.glScalef(scale, scale, 1.0f);
			largeSprite.draw(gl);
		} else if (fishKind < 5) {
			float w = mediumSprite.getWidth();
			float scale = size / w * fraction;
			gl.glScalef(scale, scale, 1.0f);
			mediumSprite.draw(gl);
		} else {
			float w = smallSprite.getWidth();
			float scale = size / w * fraction;
			gl.glScalef(scale, scale, 1.0f);
			smallSprite.draw(gl);
		}
	}
}
