/*
 * Shows a fixed caption sprite (digits, text string 13) followed on the same row by a numeric
 * sprite (label). Both are anchored at their left and vertically centred at half the caption's
 * height. setValue only replaces the label's text, so layout has to run again for the width to
 * follow a longer or shorter number.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public final class ScoreHud extends Widget {
    private TextSprite digits;
    private TextSprite label;

    public ScoreHud(GameWorld world) {
        this.digits = world.loadSprite(7, UiResources.getString(13));
        this.digits.setAnchor(0.0f, 0.5f);
        this.label = world.loadLevelSprite(1);
        this.label.setAnchor(0.0f, 0.5f);
    }

    public final void layout() {
        this.height = this.digits.getHeight();
        float centerY = 0.5f * this.height;
        this.digits.setPosition(0.0f, centerY);
        // The number starts 2 units past the caption's scaled width.
        this.label.setPosition(2.0f + this.digits.getScaledWidth(1.0f), centerY);
        this.width = this.label.getScaledWidth(1.0f);
        updateBounds();
    }

    public final void setValue(int value) {
        this.label.setText(Integer.toString(value));
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.digits.draw(gl);
        this.label.draw(gl);
    }
}
