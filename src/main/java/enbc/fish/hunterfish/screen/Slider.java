/*
 * Progress bar built from a track frame and a Thumb. create reads the foreground image's start and
 * extent along x, or along y when vertical. setProgress then sets the thumb's bounds to that start
 * plus the given fraction of the extent. drawContent draws the track under the thumb.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.render.sprite.Thumb;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.engine.texture.Size;

import javax.microedition.khronos.opengles.GL10;

public final class Slider extends Widget {
	private Frame trackSprite;
	private Thumb thumb;
	private float origin;
	private float length;
	private boolean vertical;

	private Slider(Size bgImage, Size fgImage) {
		trackSprite = new Frame(bgImage);
		thumb = new Thumb(fgImage);
		height = bgImage.height;
		width = bgImage.width;
	}

	/**
	 * For example, a horizontal foreground from left 10 to right 110 gives origin 10 and length
	 * 100.
	 */
	public static Slider create(Size bg, Size fg, boolean vert) {
		Slider res = new Slider(bg, fg);
		if (vert) {
			res.origin = fg.getTop();
			res.length = fg.getBottom() - res.origin;
		} else {
			res.origin = fg.getLeft();
			res.length = fg.getRight() - res.origin;
		}
		res.vertical = vert;
		return res;
	}

	@Override
	protected final void drawContent(GL10 gl) {
		trackSprite.draw(gl);
		thumb.draw(gl);
	}

	public final float getLength() {
		return length;
	}

	/** Scales the bar to fit a narrower gap: x by scale, y by sy. */
	public final void setRange(float scale, int sy) {
		setScale(scale, sy);
	}

	/**
	 * v is not clamped. With the example above, 0.25 gives an extent of 25 starting at 10. The
	 * cross size is the widget's height when vertical and its width when horizontal.
	 */
	public final void setProgress(float v) {
		if (vertical) {
			thumb.setBounds(0, origin, height, length * v);
		} else {
			thumb.setBounds(origin, 0, length * v, width);
		}
	}
}
