package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Help pages (type 10), opened from the title. Each page fills the screen; a tap shows the next
 * one, and a tap on the last page (or Back, in SceneManager.onBack) returns to the title.
 */
public final class TutorialScene extends BaseScene {
	private Frame[] pages;
	private int page;

	public TutorialScene(GameWorld game) {
		super(game, 10);
		pages = game.loadFrames(11, 2);
	}

	/** Fits the pages to the screen. */
	public void layout() {
		for (Frame p : pages) {
			GameWorld.fitFrame(p);
			((GameWorld) world).drawCenter(p);
		}
	}

	@Override
	public void reset() {
		super.reset();
		page = 0;
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (page + 1 < pages.length) {
				page++;
			} else {
				((GameWorld) world).getSceneManager().showTitle();
			}
		}
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		pages[page].draw(gl);
	}
}
