/*
 * Step counter widget: a bar frame that sets the widget's size, with a NumberBar at (36, 6) drawn
 * on top.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.render.number.NumberBar;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public final class TimerGauge extends Widget {
	private Frame barSprite;
	private NumberBar fill;

	public TimerGauge(GameWorld world) {
		barSprite = world.loadFrame(550);
		fill = NumberBar.create(world.getFrameInfo(393));
		fill.setValue(0);
		height = barSprite.getHeight();
		width = barSprite.getWidth();
		fill.setPivot(0, 0);
		fill.setBounds(36, 6);
	}

	/**
	 * Negative times show as 0, so -5 displays 0. Other values are widened to long unchanged.
	 */
	public final void setTime(int t) {
		if (t < 0) {
			fill.setValue(0L);
		} else {
			fill.setValue((long) t);
		}
	}

	@Override
	protected final void drawContent(GL10 gl) {
		barSprite.draw(gl);
		fill.draw(gl);
	}
}
