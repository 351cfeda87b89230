package enbc.fish.hunterfish.hud;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Gives the panel buttons their size and draws their background: the small one for buttons made
 * small (ButtonSprite keeps that flag as selected), the large one otherwise.
 */
public final class SpriteFactory {
	/** Background frames (chosen: no file names them). */
	private static final int SMALL_FRAME = 557, LARGE_FRAME = 556;
	private final Frame small;
	private final Frame large;

	public SpriteFactory(GameWorld world) {
		small = world.loadFrame(SMALL_FRAME);
		large = world.loadFrame(LARGE_FRAME);
	}

	private Frame frameOf(ButtonSprite button) {
		return button.isSelected() ? small : large;
	}

	public void attach(ButtonSprite button) {
		Frame frame = frameOf(button);
		button.setSize(frame.getWidth(), frame.getHeight());
	}

	public void drawButton(ButtonSprite button, GL10 gl) {
		frameOf(button).draw(gl);
	}
}
