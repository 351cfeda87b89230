package enbc.fish.data;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.ui.Button;
import enbc.fish.hunterfish.screen.ButtonView;

import javax.microedition.khronos.opengles.GL10;

/**
 * A shop grid button placed by its centre: the background while held, the item picture, the
 * selector while selected, and the badge of a locked gun.
 */
public final class ItemButton extends Button implements ButtonState {
	private final Frame image;
	private final Frame selector;
	private final ButtonView background;
	private ItemState item;

	public ItemButton(Frame image, Frame selector, ButtonView background, int id) {
		this.image = image;
		this.selector = selector;
		this.background = background;
		this.id = id;
		setPivot(0.5f, 0.5f);
	}

	public ItemButton(Frame image, ButtonView background, int id) {
		this(image, null, background, id);
	}

	public void setItem(ItemState item) {
		this.item = item;
	}

	public boolean isAvailable() {
		return item != null;
	}

	/** Takes the size of the picture. */
	@Override
	public void prepare() {
		width = image.getWidth();
		height = image.getHeight();
	}

	@Override
	public boolean isDisabled() {
		return item == null;
	}

	@Override
	public boolean isVisible() {
		return item != null && !item.isCoin;
	}

	@Override
	public boolean isHeld() {
		return active;
	}

	@Override
	protected void drawContent(GL10 gl) {
		background.drawPressed(this, gl);
		image.draw(gl);
		if (selector != null && isSelected()) {
			selector.draw(gl);
		}
		background.drawNormal(this, gl);
	}
}
