/*
 * Shows an owned gun's upgrade state. update rebuilds the picture row only when the item's level
 * changes, then refreshes both rows from the item. layout stacks the power row above the speed
 * row, and drawPanel draws the picture and both rows.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.data.ItemState;
import enbc.fish.data.StateUtil;
import enbc.fish.engine.widget.ButtonGroup;
import enbc.fish.engine.widget.ButtonGroupListener;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Detail panel for an owned gun: its picture, then a power row (action 9) and a speed row (action
 * 10), each with its level and an upgrade button showing the coin price. A full level shows the
 * "best" text and an inactive button.
 */
public final class CoinPanel extends BasePanel {
	private final TextSprite powerLabel, powerValue, speedLabel, speedValue;
	private final LabeledButton powerButton, speedButton;
	/**
	 * Level the current picture row was built for. It starts at 0 to match the row the constructor
	 * builds, so update rebuilds only on a change.
	 */
	private int level = 0;

	public CoinPanel(GameWorld world, ButtonGroupListener listener) {
		super(world);
		this.root = createItemRow(0);
		powerLabel = world.loadSprite(1, UiResources.getString(3));
		powerValue = world.loadLevelSprite(1);
		speedLabel = world.loadSprite(1, UiResources.getString(4));
		speedValue = world.loadLevelSprite(1);
		powerButton = createLabeledButton(UiResources.getString(2), true, true, 9);
		speedButton = createLabeledButton(UiResources.getString(2), true, true, 10);
		ArrayList buttons = new ArrayList();
		buttons.add(powerButton);
		buttons.add(speedButton);
		this.list = new ButtonGroup(buttons, listener);
	}

	public final void update(ItemState item) {
		if (level != item.level) {
			this.root = createItemRow(item.level);
			level = item.level;
		}
		show(item.reelIndex, powerValue, powerButton, 5);
		show(item.speedIndex, speedValue, speedButton, 6);
		markDirty();
	}

	/**
	 * An index past the last price means fully upgraded: the best text, price 0 and an inactive
	 * button. Otherwise the level shows one-based, so index 0 shows "1" and costs
	 * UPGRADE_PRICES[0].
	 */
	private static void show(int index, TextSprite value, LabeledButton button, int bestText) {
		boolean full = index >= StateUtil.UPGRADE_PRICES.length;
		value.setText(full ? UiResources.getString(bestText) : Integer.toString(index + 1));
		button.setValue(full ? 0 : StateUtil.UPGRADE_PRICES[index]);
		button.setInactive(full);
	}

	@Override
	protected final void layout() {
		computeAngle();
		// The power row starts at -110, and the value it returns starts the speed row, so the
		// speed row follows it.
		layoutRow(layoutRow(-110.0F, powerLabel, powerValue, powerButton), speedLabel, speedValue,
				speedButton);
	}

	@Override
	protected final void drawPanel(GL10 gl) {
		this.root.render(gl);
		powerLabel.draw(gl);
		powerValue.draw(gl);
		powerButton.render(gl);
		speedLabel.draw(gl);
		speedValue.draw(gl);
		speedButton.render(gl);
	}
}
