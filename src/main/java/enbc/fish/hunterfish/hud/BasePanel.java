/*
 * Shared base for the shop's detail panels. It holds the world, a sprite factory for button
 * backgrounds, the panel's touch group and a root sprite. drawContent runs the subclass layout()
 * once after each markDirty(), then calls drawPanel(). A subclass must assign root before layout
 * calls computeAngle, and list before any touch arrives. Helper factories build buttons, item rows
 * and icons from world frames.
 */
package enbc.fish.hunterfish.hud;

import android.view.MotionEvent;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.widget.Group;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.timing.LongStore;
import enbc.fish.engine.widget.ButtonGroup;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base for the shop detail panels. Subclasses supply layout() and drawPanel(). After markDirty(),
 * layout runs lazily on the next drawContent. The class also holds eight long slots for LongStore.
 */
public abstract class BasePanel extends Group implements LongStore{
	/**
	 * Shared by every button this panel creates, so they all draw their backgrounds through one
	 * factory.
	 */
	private SpriteFactory spriteFactory;
	protected GameWorld context;
	protected ButtonGroup list;
	protected boolean dirty;
	/**
	 * Eight slots back getValue and setValue; indices outside 0 to 7 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected long[] slotValues;
	protected Canvas root;
	
	public BasePanel(GameWorld assets) {
		this.context = assets;
		slotValues = new long[8];
		spriteFactory = new SpriteFactory(assets);
	}
	
	protected abstract void drawPanel(GL10 gl);
	
	protected abstract void layout();
	
	
	public final ButtonSprite createButton(String text) {
		// Every plain button gets action id 11 and passes true as isSmall.
		return new ButtonSprite(spriteFactory, context, text, true, 11);
	}
	
	public final LabeledButton createLabeledButton(String text, boolean isSmall, boolean isLevel, int actionId) {
		Frame icon = isLevel ? this.context.loadFrame(554) : this.context.loadFrame(555);
		return new LabeledButton(spriteFactory, icon, context, text, isSmall, actionId);
	}
	
	 
	public final Canvas createItemRow(final int level) {
		final Group canvas;
		synchronized(this)
		{
			// Each level owns two consecutive bubble sprites, one for the name and one for the
			// value: level 3 uses sprites 6 and 7.
			Frame nameImage = context.getBubbleSprite(level * 2);
			nameImage.prepare();
			Frame valueImage = context.getBubbleSprite(level * 2 + 1);
			valueImage.prepare();
			
			canvas = createGroup(nameImage, valueImage);
			canvas.spacing = 30.0F;
			canvas.setScale(0.68F);
		}
		return canvas;
	}
	
	public final Canvas createItemIcon(final int index) {
		final Frame icon;
		synchronized(this)
		{
			icon = context.getGunSprite(index);
			icon.prepare();
			icon.setScale(0.7F);
		}
		return icon;
	}
	
	public final Canvas createCoinIcon() {
		final Frame icon = context.loadFrame(147);
		icon.prepare();
		icon.setScale(0.7F);
		return icon;
	}
	
	/**
	 * Lays out one row from y and returns the y for the next row. The left text goes at x 19, the
	 * right text at x 85.6 on the left text's vertical midpoint, and the button is centred at x
	 * 108, 55 below. With y = 0 the button sits at -55 and the next row starts at -100.
	 */
	public static float layoutRow(final float y, TextSprite left,
			TextSprite right, LabeledButton button) {
		float x = 19.0F;
		left.setPosition(x, y);
		Layout.place(right, 0.0F, 0.5F, 85.6F, left.getYAt(0.5F));

		x = 108.0F;
		final float y1 = y - 55.0F;
		Layout.place(button, 0.5F, 0.5F, x, y1);
		return y1 - 45.0F;
	}
	
	@Override
	protected final void drawContent (GL10 gl){
		// Layout is deferred to the draw, so several changes between frames cost one layout pass.
		if(dirty){
			layout();
			dirty = false;
		}
		drawPanel(gl);
	}
	
	/**
	 * Moves root to (108, -45) as a side effect; subclasses call it first in layout(), so root
	 * must already be set.
	 */
	public final float computeAngle() {
		
		root.setPosition(108.0F, -45.0F);
		
		return -90.0F;
	}
	
	public final boolean onTouch(final float x, final float y, final MotionEvent event) {
		// Touch coordinates are converted into this panel's local space because the buttons in
		// list are positioned relative to the panel.
		final float pointingX = toLocalX(x);
		final float pointingY = toLocalY(y);
		return list.onTouch(pointingX, pointingY, event);
	}
	
	
	@Override
	public final long getValue(int index) {
		return slotValues[index];
	}
	
	@Override
	public final void setValue(int index, long value) {
		slotValues[index] = value;
	}

	public void markDirty() {
		dirty = true;
	}
	
}
