/*
 * Top-level shop view with two tabs, fish (0) and upgrade (1), each with its own background and
 * screen. draw renders the coin bar, then the active tab's background and screen, then the header.
 * Touches go first to the tab buttons and tab strip, then to the active screen. A tab switch sets
 * dirty, and the next refresh(gl, force) rebuilds the header and refreshes the shown screen.
 */
package enbc.fish.hunterfish.hud;

import android.view.MotionEvent;

import enbc.fish.data.CoinData;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.event.Event;
import enbc.fish.engine.ui.Button;
import enbc.fish.engine.widget.ButtonGroupListener;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.ShopScene;

import javax.microedition.khronos.opengles.GL10;

public final class ShopScreen implements
		ButtonGroupListener {
	private int tab;
	private Frame fishTabBg, upgradeTabBg, coinBar;
	private FishShopScreen fishScreen;
	private UpgradeScreen upgradeScreen;
	private GameWorld context;
	private Button fishTabButton, upgradeTabButton;
	private CoinData stats;
	private ShopHeader header;
	private boolean dirty;

	public ShopScreen(GameWorld assets,
			final ShopScene listener) {
		
		this.context = assets;
		this.tab = 0;
		this.fishTabBg = assets.loadFrame(605);
		this.upgradeTabBg = assets.loadFrame(606);
		this.coinBar = assets.loadFrame(538);
		
		
		this.fishScreen = new FishShopScreen(assets, listener);

		this.upgradeScreen = new UpgradeScreen(assets,
				listener);

		// Each tab button is half the tab background's width and its full height; ids 0 and 1
		// match the tab numbers.
		this.fishTabButton = new Button(fishTabBg.getWidth() * 0.5F, fishTabBg.getHeight(), 0);
		this.upgradeTabButton = new Button(fishTabBg.getWidth() * 0.5F, fishTabBg.getHeight(), 1);

		this.header = new ShopHeader(assets);

		this.stats = assets.getCoinData();

		// Both backgrounds share one position because only the active one is drawn.
		fishTabBg.setPosition(49, 381);
		upgradeTabBg.setPosition(49, 381);

		Layout.alignTo(fishTabButton, fishTabBg, 0, 0);
		Layout.alignTo(upgradeTabButton, upgradeTabBg,
				1, 0);

		coinBar.setPosition(320, 17);

	}

	private void selectTab(int index) {
		if (this.tab != index) {
			// Leaving the upgrade tab marks its panels dirty, so they lay out again when next
			// shown.
			if (this.tab != 0) {
				this.upgradeScreen.refresh();
			}
			tab = index;
			dirty = true;
			// The header is updated at once, but rebuild waits for refresh(gl, force) because it
			// needs the GL handle.
			this.context.updateSprites();
			header.update(stats, tab);
		}
	}

	@Override
	public final void onAction(Event action) {
		
	}
	
	public final Event currentAction() {
		return header.currentAction();
	}

	public final void draw(GL10 gl) {
		this.coinBar.render(gl);

		if (tab == 0) {
			this.fishTabBg.render(gl);
			this.fishScreen.draw(gl);
		} else {
			this.upgradeTabBg.render(gl);
			this.upgradeScreen.draw(gl);
		}
		this.header.render(gl);
	}

	public final void refresh(GL10 gl, final boolean force) {
		// force rebuilds even when no tab switch is pending.
		if (force || dirty) {
	
			this.header.update(stats, tab);
			this.header.rebuild(gl);
	
			if (tab == 0) {
				this.fishScreen.refresh();
			} else {
				this.upgradeScreen.reselect();
			}
			dirty = false;
		}
	}

	public final boolean onTouch(final float x, final float y,
			final MotionEvent event) {
		
		boolean handled = false;
		
		// On ACTION_DOWN, a hit on either tab button is consumed and calls playSound(1). Hitting
		// the current tab's button changes nothing else.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (tab == 0) {
				// fishScreen
				if (upgradeTabButton.contains(x, y)) {
					selectTab(1);
					handled = true;
				}

				else if (fishTabButton.contains(x, y)) {
					handled = true;
				}
			} else {
				if (fishTabButton.contains(x, y)) {
					selectTab(0);
					handled = true;
				}

				else if (upgradeTabButton.contains(x, y)) {
					handled = true;
				}
			}

			if (handled) {
				this.context.playSound(1);
				return true;
			}
		}

		// check for tab selection
		final float tabY = fishTabBg.toLocalY(y);
		final float fishTabH = fishTabBg.getHeight();

		if (tabY > 0 && tabY < fishTabH) {
			final float tabX = fishTabBg.toLocalX(x);
			if (tabX > 0 && tabX < fishTabBg.getWidth()) {
				if (tabX < 0.5F * fishTabBg.getWidth()) {
					selectTab(0);
				} else {
					selectTab(1);
				}
				handled = true;
				return true;
			}
		}

		// Every path returns true, so the caller always treats the touch as consumed.
		if (this.tab == 0) {
			handled = this.fishScreen.onTouch(x, y, event);
		} else {
			handled = this.upgradeScreen.onTouch(x, y, event);
		}

		return true;
	}
	
	/**
	 * Marks the upgrade screen's panels for layout.
	 */
	public final void refresh() {
		upgradeScreen.refresh();
	}
	
	public final void markDirty() {
		dirty = true;
	}
}
