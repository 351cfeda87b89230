package enbc.fish.hunterfish.hud;

import enbc.fish.data.CoinData;
import enbc.fish.engine.event.Event;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.ui.Button;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * The balance on the shop's coin bar: "Current coin" and the coins on the gun tab, "Current Chip"
 * and the chips on the upgrade tab. The bar itself is the button (id 16) that opens the coin packs.
 */
public final class ShopHeader {
	private static final float BAR_X = 320, BAR_Y = 17;
	private final TextSprite title;
	private final TextSprite value;
	private final Button button;

	public ShopHeader(GameWorld world) {
		title = world.loadSprite(11, UiResources.getString(0));
		title.setPivot(0, 0.5f);
		value = world.loadLevelSprite(11);
		value.setPivot(0, 0.5f);
		Size bar = world.getFrameInfo(538);
		button = new Button(bar.width, bar.height, 16);
		button.setPosition(BAR_X, BAR_Y);
	}

	public void update(CoinData coins, int tab) {
		title.setText(UiResources.getString(tab));
		value.setText(Integer.toString(tab == 0 ? coins.getCoins() : coins.getBonusCoins()));
	}

	/** Uploads the texts and lines them up on the bar. */
	public void rebuild(GL10 gl) {
		title.refresh(gl);
		value.refresh(gl);
		float y = BAR_Y + button.getHeight() * 0.5f;
		title.setPosition(BAR_X + 10, y);
		value.setPosition(BAR_X + 15 + title.getScaledWidth(1), y);
	}

	public void render(GL10 gl) {
		title.draw(gl);
		value.draw(gl);
	}

	public Event currentAction() {
		return button;
	}
}
