/*
 * Score wheel widget. Frame 118 gives its size, and two NumberBars drawn over it show a count and
 * a level. setProgress sets both, widening the count to long for the counter.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.render.number.NumberBar;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public final class SpinnerWheel extends Widget {
	private NumberBar counter;
	private NumberBar pointer;
	private Frame wheelSprite;

	public SpinnerWheel(GameWorld world) {
		wheelSprite = world.loadFrame(118);
		height = wheelSprite.getHeight();
		width = wheelSprite.getWidth();
		counter = NumberBar.create(world.getFrameInfo(393));
		counter.setValue(0);
		counter.setPivot(0, 0);
		counter.setBounds(48, 9);
		// The level bar uses pivot (1, 0) at x 198, while the counter uses pivot (0, 0) at x 48;
		// both sit at y 9.
		pointer = new NumberBar(world.getFrameInfo(394), -2, 10);
		pointer.setValue(0);
		pointer.setPivot(1, 0);
		pointer.setBounds(198, 9);
	}

	public final void setProgress(int count, int level) {
		counter.setValue((long) count);
		pointer.setValue(level);
	}

	@Override
	public final void drawContent(GL10 gl) {
		wheelSprite.draw(gl);
		counter.draw(gl);
		pointer.draw(gl);
	}
}
