/*
 * Button with a selected state. While selected, it draws its own frame instead of the inherited
 * content and rejects hit tests, so it takes no touches until deselected.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.ui.Button;

import javax.microedition.khronos.opengles.GL10;

public final class ToggleButton extends Button {

	private Canvas selectedSprite;
	private boolean selected;

	public ToggleButton(Size pressed, Size normal, Size selected_) {
		// The constructor takes pressed before normal, but passes normal first to Button.
		super(normal, pressed, 0);
		selectedSprite = new Frame(selected_);
	}

	@Override
	public final void setSelected(boolean s) {
		selected = s;
	}

	@Override
	protected final void drawContent(GL10 gl) {
		if (selected) {
			selectedSprite.draw(gl);
		} else {
			super.drawContent(gl);
		}
	}

	@Override
	public final boolean contains(float absoluteX, float absoluteY) {
		return selected ? false : super.contains(absoluteX, absoluteY);
	}

	@Override
	public final boolean isSelected() {
		return selected;
	}
}
