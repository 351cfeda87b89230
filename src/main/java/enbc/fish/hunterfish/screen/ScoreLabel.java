/*
 * Score row widget. It is a Group sized from the SpritePair's height and its width minus 4. It
 * draws the pair's normal or active background, a number frame, and three text sprites. setValue
 * sets the count and label texts. drawLayout positions them from the row's size, then refreshes
 * the text sprites with the GL context, so it must run where a GL10 is available.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.view.sprite.TextSprite;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.widget.Group;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.hud.UiResources;

import javax.microedition.khronos.opengles.GL10;

public final class ScoreLabel extends Group {
	private Frame numberSprite;
	private SpritePair owner;
	private TextSprite countText;
	private TextSprite labelText;
	private TextSprite iconSprite;
	private int value;

	public ScoreLabel(SpritePair teamFront, Frame image, GameWorld world, int index) {
		super(teamFront.getHeight(), teamFront.getWidth() - 4, index);
		owner = teamFront;
		numberSprite = image;
		countText = world.loadLevelSprite(4);
		countText.setPivot(0, 0.8f);
		iconSprite = world.loadSprite(5,
				UiResources.getString((index & 1) == 0 ? 29 : 30));
		iconSprite.setPivot(0, 0);
		labelText = world.loadLevelSprite(6);
		labelText.setPivot(1, 0);
	}

	public final void setValue(int i, String label) {
		countText.setText(Integer.toString(i));
		labelText.setText(label);
		value = i;
	}

	@Override
	protected final void drawContent(GL10 gl) {
		// The pair chooses its active or normal frame from this label's isActive before the other
		// parts are drawn over it.
		owner.draw(this, gl);
		numberSprite.draw(gl);
		countText.draw(gl);
		iconSprite.draw(gl);
		labelText.draw(gl);
		SpritePair owner = this.owner;
	}

	public final void drawLayout(GL10 gl) {
		// Centering offset for the number frame. For example, width 200 and frame width 60 give
		// 70, so e2 is 67 and s is 197. That puts the count at (197, 133) and the icon at (197,
		// 67).
		float length = (this.width - numberSprite.getWidth()) * 0.5f;
		Layout.align(numberSprite, 0, 0.5f, length - 1, this.width * 0.5f);
		float s = width - 3;
		float e2 = length - 3;
		countText.setPosition(s, width - e2);
		iconSprite.setPosition(s, e2);
		labelText.setPosition(height - e2, e2);
		countText.refresh(gl);
		iconSprite.refresh(gl);
		labelText.refresh(gl);
	}

	/**
	 * Only the icon sprite is marked; the count and label sprites are not.
	 */
	public final void clear() {
		iconSprite.markDirty();
	}
}
