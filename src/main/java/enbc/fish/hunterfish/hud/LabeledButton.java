/*
 * Button that shows an icon and a decimal value at the left, the base label beside them, and a
 * separate centred label drawn as background. Its parts are repositioned whenever the value text
 * is rebuilt.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public final class LabeledButton extends ButtonSprite {
	private TextSprite valueText;
	private TextSprite labelText;
	private Frame icon;

	public LabeledButton(SpriteFactory owner, final Frame icon,
			GameWorld context, String text, boolean isSmall, int actionId) {
		super(owner, context, text, isSmall, actionId);

		valueText = context.loadLevelSprite(1);
		valueText.setTextAnchor(0.0F, 0.5F);

		labelText = context.loadLevelSprite(1);
		labelText.setTextAnchor(0.5F, 0.5F);

		this.icon = icon;
		this.icon.setAnchor(0.0F, 0.5F);

		layoutParts();
	}

	/**
	 * Icon and value sit in a square of side h at the left. For example, w 200, h 60 and an icon
	 * 40 high put the icon at x 10 and the value at 60, or at 15 and 65 when selected is false.
	 * With a value 50 wide, labelX is 200 - (140 - 50) / 2 = 155.
	 */
	private void layoutParts() {
		final float w = width;
		final float h = height;
		final float y = h * 0.5F;
		final Frame icon = this.icon;
		final float iconW = w - h;
		final TextSprite valueText = this.valueText;
		final float x0 = (h - icon.getHeight()) * 0.5F;

		if (selected) {
			icon.setPosition(x0, y);
			valueText.setPosition(h, y);
		} else {
			icon.setPosition(x0 + 5.0F, y);
			valueText.setPosition(h + 5.0F, y);
		}

		final float labelX = width - (iconW - valueText.getWidth()) * 0.5F;
		label.setPosition(labelX, y);
		labelText.setPosition(w * 0.5F, y);
	}

	@Override
	protected final void drawEntry(GL10 gl) {
		owner.drawButton(this, gl);
	}

	@Override
	protected final void drawActive(GL10 drawer) {
		icon.render(drawer);
		// A changed value is rebuilt first, so its new width is known before layoutParts
		// recomputes the label position.
		if (valueText.isDirty()) {
			valueText.refresh(drawer);
			this.layoutParts();
		}
		valueText.render(drawer);
		label.render(drawer);
	}

	@Override
	protected final void drawDisabled(GL10 drawer) {
		icon.render(drawer);
		if (valueText.isDirty()) {
			valueText.refresh(drawer);
			this.layoutParts();
		}
		valueText.render(drawer);
		label.render(drawer);
	}

	public final void setLabel(String text) {
		labelText.setText(text);
	}

	/**
	 * The number is shown in decimal, so 1500 becomes "1500".
	 */
	public final void setValue(int iconText) {
		valueText.setText(Integer.toString(iconText));
	}

	/**
	 * @param w
	 *            width
	 * @param h
	 *            height
	 */
	@Override
	public final void setSize(float w, float h) {
		// Only the size is stored; parts keep their positions until the value text is next
		// rebuilt.
		this.width = w;
		this.height = h;
	}

	@Override
	protected final void drawBackground(GL10 gl) {
		labelText.render(gl);
	}

	@Override
	public final boolean isSelected() {
		return selected;
	}
}
