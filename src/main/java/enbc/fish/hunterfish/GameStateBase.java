/*
 * No-op base for overlay states. Every hook does nothing and onTouch returns false, so touches
 * pass on. GameWorld uses a plain instance when tips are off, and TipHelper overrides it.
 */
package enbc.fish.hunterfish;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class GameStateBase {

	public void activate() {}

	public void update(GameWorld world) {}

	public boolean onTouch(MotionEvent event) {
		return false;
	}

	public void deactivate() {}

	public void dispose() {}

	public void refresh() {}

	public void draw(GL10 gl) {}
}
