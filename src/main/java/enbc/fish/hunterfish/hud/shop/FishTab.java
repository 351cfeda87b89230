package enbc.fish.hunterfish.hud.shop;

import android.view.MotionEvent;

import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.engine.touch.TouchHandler;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.ShopScene;
import enbc.fish.hunterfish.screen.ScoreLabel;
import enbc.fish.hunterfish.screen.SpritePair;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * The coin and chip packs of the shop: six labels in two rows of three, with the coin or chip
 * picture, amount and price. A click on a pack starts its purchase.
 */
public final class FishTab {
	private final ScoreLabel[] labels = new ScoreLabel[ShopScene.itemCounts.length];
	private final TouchHandler touch;
	private boolean dirty = true;

	public FishTab(GameWorld world, final ShopScene shop) {
		for (int i = 0; i < labels.length; i++) {
			labels[i] = new ScoreLabel(new SpritePair(world), world.loadFrame((i & 1) == 0 ? 554 : 555),
					world, i);
		}
		touch = new TouchHandler(Arrays.asList(labels), null) {
			@Override
			protected void onClick(Widget w) {
				shop.purchase((ScoreLabel) w);
			}
		};
	}

	/** Spreads the packs over a panel of this size, columns and rows evenly spaced. */
	public void setSize(float width, float height) {
		for (int i = 0; i < labels.length; i++) {
			Layout.place(labels[i], 0.5f, 0.5f, width * (i % 3 + 1) / 4, height * (2 - i / 3) / 3);
		}
	}

	public void reset() {
		ShopScene.setPrices(labels);
		dirty = true;
	}

	public void draw(GL10 gl) {
		for (ScoreLabel label : labels) {
			if (dirty) {
				label.drawLayout(gl);
			}
			label.draw(gl);
		}
		dirty = false;
	}

	public boolean onTouch(float x, float y, MotionEvent event) {
		return touch.onTouch(x, y, event);
	}
}
