package enbc.fish.hunterfish.display.sprite;

import enbc.fish.engine.display.Canvas;

/**
 * A step that places its frame on a canvas after changing it.
 */
public interface Tintable {
	void render(Canvas canvas);
}
