/*
 * Detail panel for non-coin fish-shop items: an item row chosen by level, a TimerPanel value and
 * one button. The button comes from createButton, so its action id is 11, which FishShopScreen
 * handles as unlock. update rebuilds the row only when the level changes, then flags a layout.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.data.ItemState;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.widget.ButtonGroup;
import enbc.fish.engine.widget.ButtonGroupListener;
import enbc.fish.hunterfish.GameWorld;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class TurretPanel extends BasePanel {
	private TimerPanel turret;
	private ButtonSprite fireButton;
	private int level = 0;
	
	public TurretPanel(GameWorld world, ButtonGroupListener listener) {
		super(world);
		this.root = createItemRow(0);
		
		turret = new TimerPanel(world);
		
		fireButton = createButton(UiResources.getString(8));
		
		ArrayList buttons = new ArrayList();
		buttons.add(fireButton);
		this.list = new ButtonGroup(buttons, listener);
	}
	
	public final void update(ItemState info) {
		if (level != info.level) {
			// Rebuilding is skipped for an unchanged level, since each build prepares two new
			// bubble frames.
			this.root = createItemRow(info.level);
			level = info.level;
		}
		turret.setValue(info.detail.value);
		markDirty();
	}

	@Override
	protected final void layout() {
		computeAngle();
		this.turret.layout();
		
		final TimerPanel updateText = this.turret;
		final ButtonSprite uiButton = this.fireButton;
		// The button is placed at (108, -275), and the timer panel sits 5 above it: a button 40
		// high puts the panel at -230.
		Layout.place(uiButton, 0.5F, 0.0F, 108.0F, -275.0F);
		final float h = uiButton.getHeight();
		Layout.place(updateText, 0.5F, 0.0F, 108.0F,
				h + -275.0F + 5.0F);
	}
	
	@Override
	protected final void drawPanel(GL10 gl) {
		this.root.render(gl);
		turret.render(gl);
		fireButton.render(gl);
	}
	
	
}
