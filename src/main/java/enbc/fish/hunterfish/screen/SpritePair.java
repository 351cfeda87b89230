/*
 * Holds a normal and an active background frame. Size queries use the normal frame, and draw picks
 * a frame from the label's isActive. ScoreLabel passes itself in from its drawContent.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public final class SpritePair {
	private Frame normalSprite;
	private Frame activeSprite;

	public SpritePair(GameWorld world) {
		normalSprite = world.loadFrame(115);
		activeSprite = world.loadFrame(116);
	}

	public final float getWidth() {
		return normalSprite.getWidth();
	}

	public final void draw(ScoreLabel label, GL10 gl) {
		if (label.isActive()) {
			activeSprite.draw(gl);
		} else {
			normalSprite.draw(gl);
		}
	}

	public final float getHeight() {
		return normalSprite.getHeight();
	}
}
