/*
 * Button whose background is drawn by a shared SpriteFactory and whose text label is centred on
 * it; each draw state renders that same label.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.engine.ui.Button;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class ButtonSprite extends Button {
	protected boolean selected;
	protected SpriteFactory owner;
	protected TextSprite label;

	public ButtonSprite(SpriteFactory owner, GameWorld assets, String text, boolean isSmall, int actionId) {
		// The selected flag takes the isSmall argument; LabeledButton reads it to choose its inner
		// offsets.
		selected = isSmall;
		this.owner = owner;
		// Attaching comes before prepare(), and the label is centred using the width and height as
		// they stand after prepare().
		this.owner.attach(this);
		prepare();
		label = assets.loadSprite(1, text);
		label.setTextAnchor(0.5F, 0.5F);
		id = actionId;
		label.setPosition(width * 0.5F, height * 0.5F);
	}

	@Override
	protected void drawEntry(GL10 gl) {
		owner.drawButton(this, gl);
	}

	@Override
	protected void drawActive(GL10 drawer) {
		label.render(drawer);
	}

	@Override
	protected void drawDisabled(GL10 drawer) {
		label.render(drawer);
	}

	public boolean isSelected() {
		return selected;
	}
	
	@Override
	protected void drawBackground (GL10 gl){
		label.render(gl);
	}
	
	public void setSize(float w, float h) {
		// Only the size changes; the label keeps the position computed in the constructor.
		width = w;
		height = h;
	}

}
