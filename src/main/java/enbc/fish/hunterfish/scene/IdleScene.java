package enbc.fish.hunterfish.scene;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.ui.Button;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Title screen (type 1). Its buttons send the ids SceneManager.onEvent handles; Back is not
 * consumed here, so AdManager.onBackKey ends the game.
 */
public final class IdleScene extends BaseScene {
	/** Ids of play, help pages, shop, tutorial and more games (ads). */
	private static final int[] IDS = {4, 10, 11, 5, 7};

	private Frame background;
	private Button[] buttons = new Button[IDS.length];

	public IdleScene(GameWorld game) {
		super(game, 1);
		background = game.loadFrame(0);
		// Frames 1 to 10 hold the up and down image of each button, in the order of IDS.
		for (int i = 0; i < IDS.length; ++i) {
			buttons[i] = new Button(game.getFrameInfo(2 * i + 1), game.getFrameInfo(2 * i + 2), IDS[i]);
			buttons[i].setTouchPadding(6.0F);
		}
		initTouchHandler(buttons);
	}

	/**
	 * Lays the title out for a view of the given width: the background fills the screen, play sits
	 * in the middle and the other buttons in a row below it, all scaled from an 800x480 layout.
	 */
	public void setScale(float width) {
		final GameWorld game = (GameWorld) world;
		GameWorld.fitFrame(background);
		game.drawCenter(background);
		GameWorld.fitViewport(buttons[0]);
		game.drawAligned(buttons[0], 0.5F, 0.5F, 0.45F);
		for (int i = 1; i < buttons.length; ++i) {
			GameWorld.fitViewport(buttons[i]);
			game.drawAt(buttons[i], 0.5F, 0.5F, 0.5F, 0.15F, (i - 2.5F) * width * 0.225F, 0.0F);
		}
	}

	/** Called when the game is entered from the title. */
	public void onActivate() {
		deactivate();
	}

	@Override
	public void draw(GL10 gl) {
		background.draw(gl);
		drawTouchHandler(gl);
	}
}
