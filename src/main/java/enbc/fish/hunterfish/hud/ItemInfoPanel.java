/*
 * Detail panel for the storage entry. It shows a coin icon, a heading text, a DetailPanel with
 * current and next values, and one labeled button with action id 4 that reports to the given
 * listener. setInfo fills these from an ItemInfo and flags a layout; layout then places the detail
 * rows relative to the button.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.data.ItemInfo;
import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.engine.widget.ButtonGroup;
import enbc.fish.engine.widget.ButtonGroupListener;
import enbc.fish.hunterfish.GameWorld;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class ItemInfoPanel extends BasePanel {
	private DetailPanel detailPanel;
	private LabeledButton actionButton;

	private TextSprite icon;

	public ItemInfoPanel(GameWorld assets,
			ButtonGroupListener listener) {
		super(assets);

		final Canvas root = createCoinIcon();
		this.root = root;

		final TextSprite icon = assets.loadLevelSprite(8);
		icon.setTextAnchor(0.5F, 1.0F);
		this.icon = icon;

		detailPanel = new DetailPanel(assets);

		// Action id 4 is the id UpgradeScreen.onAction treats as a storage purchase.
		this.actionButton =
				createLabeledButton(UiResources.getString(26), true,
						false, 4);

		ArrayList buttons = new ArrayList();
		buttons.add(actionButton);
		this.list = new ButtonGroup(buttons, listener);
	}
	
	@Override
	public final void markDirty() {
		icon.markDirty();
		super.markDirty();
	}

	public final void setInfo(ItemInfo info) {
		// If there is a next level, the detail shows current and next values and the button stays
		// active with the price. At the last level both values equal the current one, and the
		// button turns inactive with string 27 as its label.
		if (info.hasNextLevel()) {
			final TextSprite icon = this.icon;

			icon.setText(UiResources.getString(31));

			final int value = info.getCurrent();
			final int level = info.getNext();
			detailPanel.setValues(value, level);

			final LabeledButton buyButton = this.actionButton;
			buyButton.setInactive(false);
			buyButton.setValue(info.getPrice());
		} else {
			final TextSprite icon = this.icon;
			icon.setText(UiResources.getString(31));

			final int value = info.getCurrent();
			detailPanel.setValues(value, value);

			final LabeledButton buyButton = this.actionButton;
			buyButton.setLabel(UiResources.getString(27));
			buyButton.setInactive(true);
			buyButton.setValue(info.getPrice());
		}
		// Sets the field directly, so unlike markDirty() the heading sprite is not flagged here.
		dirty = true;
	}

	@Override
	protected final void drawPanel(GL10 gl) {
		this.root.render(gl);

		this.icon.render(gl);

		// The button's inactive state selects the DetailPanel's inactive drawing.
		if (this.actionButton.isInactive()) {
			detailPanel.drawInactive(gl);
		} else {
			detailPanel.render(gl);
		}
		this.actionButton.render(gl);
	}

	@Override
	protected final void layout() {
		this.computeAngle();

		detailPanel.refresh();
		final TextSprite icon = this.icon;
		final DetailPanel coinRows = this.detailPanel;
		final LabeledButton buyButton = this.actionButton;

		icon.setPosition(108.0F, -90.0F);

		// The button is placed first at (108, -275) because the detail panel's corner is derived
		// from it. That corner goes 9 right of the button's getXAt(0.0F) and 3 past its
		// getYAt(1.0F).
		Layout.place(buyButton, 0.5F, 0.0F, 108.0F, -275.0F);
		Layout.place(coinRows, 0.0F, 0.0F, 9.0F + buyButton.getXAt(0.0F),
				buyButton.getYAt(1.0F) + 3.0F);
	}

}
