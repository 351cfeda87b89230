package enbc.fish.hunterfish.sprites;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.frame.Frame;

import javax.microedition.khronos.opengles.GL10;

/**
 * A base frame with one of several frames drawn over it, the next one every few draws.
 */
public final class IndexedSprite extends Canvas {
	/** Draws per overlay frame (chosen). */
	private static final int HOLD = 4;
	private final Frame base;
	private final Frame[] frames;
	private int count;

	public IndexedSprite(Frame base, Frame[] frames) {
		this.base = base;
		this.frames = frames;
		width = base.getWidth();
		height = base.getHeight();
	}

	@Override
	protected void drawContent(GL10 gl) {
		base.draw(gl);
		frames[count / HOLD].draw(gl);
		count = (count + 1) % (HOLD * frames.length);
	}
}
