/*
 * Lays out and draws two rows, each a label with its number. setValues sets the numbers, and
 * refresh then places the rows and sizes the panel. drawInactive draws only the current row, under
 * the panel's transform.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.engine.display.Canvas;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Two rows, "Current:" and "Next:", each with its number; inactive drawing shows the first only.
 */
public final class DetailPanel extends Canvas {
	private final TextSprite currentLabel, currentValue, nextLabel, nextValue;

	public DetailPanel(GameWorld world) {
		currentLabel = world.loadSprite(1, UiResources.getString(24));
		currentValue = world.loadLevelSprite(1);
		nextLabel = world.loadSprite(1, UiResources.getString(25));
		nextValue = world.loadLevelSprite(1);
	}

	public void setValues(int current, int next) {
		currentValue.setText(Integer.toString(current));
		nextValue.setText(Integer.toString(next));
	}

	/** The next row at the bottom, the current one above it, numbers 5 past their labels. */
	public void refresh() {
		// Both rows use the taller label's height. For example, heights 20 and 24 give a row of
		// 24: next at y 0, current at y 24, and a panel height of 48.
		float row = Math.max(currentLabel.getScaledHeight(1), nextLabel.getScaledHeight(1));
		place(nextLabel, nextValue, 0);
		place(currentLabel, currentValue, row);
		// The width reaches the farther right edge of the two numbers.
		width = Math.max(currentValue.x + currentValue.getScaledWidth(1), nextValue.x
				+ nextValue.getScaledWidth(1));
		height = 2 * row;
	}

	private static void place(TextSprite label, TextSprite value, float y) {
		label.setPivot(0, 0);
		label.setPosition(0, y);
		value.setPivot(0, 0);
		value.setPosition(label.getScaledWidth(1) + 5, y);
	}

	@Override
	protected void drawContent(GL10 gl) {
		currentLabel.draw(gl);
		currentValue.draw(gl);
		nextLabel.draw(gl);
		nextValue.draw(gl);
	}

	public void drawInactive(GL10 gl) {
		// The push and pop keep transform's change from reaching later drawing.
		gl.glPushMatrix();
		transform(gl);
		currentLabel.draw(gl);
		currentValue.draw(gl);
		gl.glPopMatrix();
	}
}
