/*
 * Fish tab of the shop: a three-column grid with one item button per store item, plus a detail
 * panel for the selected item. Coin items show the coin panel and all other items show the turret
 * panel. Presses return through onAction: ids below 9 pick an item, while 9, 10 and 11 call buy,
 * upgrade and unlock on the store for the selected item. selected starts at -1, and the
 * constructor ends with select(0), so the first item is showing once construction returns.
 */
package enbc.fish.hunterfish.hud;

import android.view.MotionEvent;

import enbc.fish.data.ItemButton;
import enbc.fish.data.ItemState;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.event.Event;
import enbc.fish.engine.widget.ButtonGroup;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.ShopScene;
import enbc.fish.hunterfish.screen.ButtonView;

import javax.microedition.khronos.opengles.GL10;

public final class FishShopScreen extends ScreenBase {
	private TurretPanel gunPanel;
	private CoinPanel coinPanel;
	private ItemState[] items;
	protected ItemButton[] itemButtons;
	private ButtonGroup buttonGroup;
	/**
	 * Index of the shown item, or -1 before the first select.
	 */
	private int selected;
		
	public FishShopScreen(GameWorld assets, final ShopScene listener) {
		super(assets, listener);
		
		coinPanel = new CoinPanel(context, this);
		gunPanel = new TurretPanel(assets, this);
		
		final Frame itemTabBgImage = context.loadFrame(407);
		itemTabBgImage.prepare();
		
		list = new ButtonView(itemTabBgImage, context);
		
		items = stats.getItems();
		final int numItems = items.length;
		itemButtons = new ItemButton[numItems];
		
		final Frame selector = context.loadFrame(406);
		for (int i = 0; i < numItems; i++) {
			itemButtons[i] =
				new ItemButton(context.loadFrame(i + 397), selector, list, i);
			itemButtons[i].setItem(items[i]);
		}
		
		buttonGroup = new ButtonGroup(itemButtons, this);

		this.selected = -1;

		final int n = itemButtons.length;

		float x = 93.5F, y = 319.5F;
		int col = 0;
		// Three columns 88.5 apart, starting at (93.5, 319.5), with rows stepping down 82. For
		// example, item 4 lands in row 1, column 1 at (182, 237.5).
		for (int i = 0; i < n; i++) {
			ItemButton button = itemButtons[i];
			button.prepare();
			button.setPosition(x, y);

			x += 88.5F;
			col++;
			if (col == 3) {
				col = 0;
				x = 93.5F;
				y -= 82;
			}
		}
		
		// Both panels share one position because only one is drawn at a time.
		coinPanel.setPosition(345F, 344F);
		gunPanel.setPosition(345F, 344F);

		select(0);
	}
	
	private void select(int index) {
		boolean changed = false;
		
		if (index != selected) {
			// deselect old
			if (selected >= 0 && selected < itemButtons.length) {
				itemButtons[selected].setSelected(false);
			}
			changed = true;
		}

		if (index >= 0 || index < itemButtons.length) {
			itemButtons[index].setSelected(true);
			
			// Sprites and panel content are refreshed only when the selection actually changes.
			if (changed) {
				context.updateSprites();
				showItem(index);
			}
			selected = index;
		} else
			selected = index;
		
	}
	
	private void showItem(int index) {
		// markDirty makes the chosen panel re-run layout on its next draw.
		if (items[index].isCoin) {
			coinPanel.update(items[index]);
			coinPanel.markDirty();
		} else {
			gunPanel.update(items[index]);
			gunPanel.markDirty();
		}
	}
	
	/**
	 * Re-binds every button to its store item and pushes fresh data into the panel that shows the
	 * current selection.
	 */
	public final void refresh() {
		final int numItems = items.length;
		for (int i = 0; i < numItems; i++) {
			itemButtons[i].setItem(items[i]);
		}

		final int n = this.selected;
		if (n >= 0 && n < itemButtons.length) {
			if (items[n].isCoin) {
				coinPanel.update(items[n]);
			} else {
				gunPanel.update(items[n]);
			}
		}
	}
	
	@Override
	public final void onAction(final Event action) {
		// Presses on the last button are dropped while it is unavailable, before playSound(1)
		// runs.
		final int lockedIndex = itemButtons.length - 1;
		
		if (action.getId() == lockedIndex
				&& !itemButtons[lockedIndex].isAvailable()) {
			return;
		}
		context.playSound(1);
		
		final int actionType = action.getId();
		
		if (actionType < 9) {
			select(actionType);
		} else {
			// Buy, upgrade and unlock act on the item currently shown, not on the pressed button.
			final int itemIndex = this.selected;
			context.playSound(1);
			final int resultCode;
			switch (actionType) {
			case 9:
				resultCode = this.stats.buy(itemIndex, player);
				break;
			case 10:
				resultCode = this.stats.upgrade(itemIndex, player);
				break;
			case 11:
				resultCode = this.stats.unlock(itemIndex, player);
				break;
			default:
				resultCode = 0;
			}

			// Result 2 updates sprites, redraws the item's panel and calls playSound(9); result 0
			// calls listener.showShopTab(); any other result does nothing more.
			if (resultCode == 2) {
				context.updateSprites();
				showItem(itemIndex);
				context.playSound(9);
			}

			else if (resultCode == 0) {
				listener.showShopTab();
			}
		}
	}
	
	public final void draw(GL10 gl) {
		final int n = itemButtons.length;
		for (int i = 0; i < n; ++i) {
			itemButtons[i].render(gl);
		}

		final int selected = this.selected;
		if (selected != -1) {
			if (items[selected].isCoin) {
				coinPanel.render(gl);
			} else {
				gunPanel.render(gl);
			}
		}
	}
	
	public final boolean onTouch(final float x, final float y,
			final MotionEvent event) {
		// The item grid gets the touch first, and the visible detail panel sees it only when the
		// grid declines. Returns true whenever the grid handles the touch or no item is selected.
		if (!buttonGroup.onTouch(x, y, event)) {
			final int selected = this.selected;
			if (selected != -1) {
				if (items[selected].isCoin) {
					return coinPanel.onTouch(x, y, event);
				} else {
					return gunPanel.onTouch(x, y, event);
				}
			}
		}
		return true;
	}
}
