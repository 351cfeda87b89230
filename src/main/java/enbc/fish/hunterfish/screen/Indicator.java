/*
 * Level indicator widget. It draws a base frame, then a vertical Slider filled by a fraction, then
 * a NumberBar showing a whole number. The slider and number are both placed at (-26, -29).
 * setValue feeds both at once.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.render.number.NumberBar;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public final class Indicator extends Widget {
	private Slider meter;
	private NumberBar markerSprite;
	private Frame baseSprite;

	public Indicator(GameWorld world) {
		baseSprite = world.loadFrame(359);
		meter = Slider.create(world.getFrameInfo(358), world
				.getFrameInfo(357), true);
		meter.setProgress(0);
		markerSprite = new NumberBar(world.getFrameInfo(396),
				-4, 10);
		markerSprite.setPivot(0.5f, 0.5f);
		markerSprite.setValue(0);
		// The widget's size and its initialHeight and initialWidth all come from the base frame.
		height = baseSprite.getHeight();
		width = baseSprite.getWidth();
		initialHeight = height;
		initialWidth = width;
		Layout.align(baseSprite, 1, 1, 0, 0);
		meter.setPosition(-26, -29);
		markerSprite.setBounds(-26, -29);
	}

	/**
	 * p is the fraction of the meter to fill, and b is the number shown on the marker.
	 */
	public final void setValue(float p, int b) {
		meter.setProgress(p);
		markerSprite.setValue(b);
	}

	@Override
	protected final void drawContent(GL10 gl) {
		baseSprite.draw(gl);
		meter.draw(gl);
		markerSprite.draw(gl);
	}
}
