/*
 * Draws one of two button frames depending on a ButtonState. The frame loaded from id 408, placed
 * at (33, -18.5), shows while the state is enabled and visible, and the frame passed in shows
 * while the state is held.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.data.ButtonState;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public final class ButtonView {
	private Frame normalSprite;
	private Frame pressedSprite;

	public ButtonView(Frame sprite) {
		normalSprite = sprite;
	}

	public ButtonView(Frame sprite, GameWorld world) {
		normalSprite = sprite;
		pressedSprite = world.loadFrame(408);
		pressedSprite.reset();
		pressedSprite.setPosition(33, -18.5f);
	}

	/**
	 * Draws the frame built by the two-argument constructor, so it needs that constructor. The
	 * frame shows only when the state is not disabled and is visible.
	 */
	public final void drawNormal(ButtonState state, GL10 gl) {
		if (!state.isDisabled()) {
			if (state.isVisible()) {
				pressedSprite.draw(gl);
			}
		}
	}

	/**
	 * Draws the frame given to the constructor, and only while the state reports held.
	 */
	public final void drawPressed(ButtonState state, GL10 gl) {
		if (!state.isHeld()) {
			return;
		}
		normalSprite.draw(gl);
	}
}
