package enbc.fish.hunterfish.hud;

import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Badge, meter and number shown in one row.
 */
public final class TimerPanel extends Widget {
    private TextSprite badge;
    private Frame meter;
    private TextSprite label;

    public TimerPanel(GameWorld world) {
        this.badge = world.loadSprite(1, UiResources.getString(7));
        this.badge.setAnchor(0.0f, 0.5f);
        this.meter = world.loadFrame(554);
        this.meter.init();
        this.label = world.loadLevelSprite(1);
        this.label.setAnchor(0.0f, 0.5f);
    }

    /**
     * Badge at the origin, meter after the badge's width, label 5 units past the meter's right
     * edge. Height and centre come from the meter, width from the label's right edge.
     */
    public final void layout() {
        this.badge.setPosition(0.0f, 0.0f);
        Layout.place(this.meter, 0.0f, 0.5f, this.badge.getWidth(), 0.0f);
        this.label.setPosition(5.0f + this.meter.getXAt(1.0f), 0.0f);
        this.width = this.label.getXAt(1.0f);
        this.height = this.meter.getHeight();
        this.center = this.height * 0.5f;
        updateBounds();
    }

    /**
     * Only the text changes; layout() has to run again to resize.
     */
    public final void setValue(int value) {
        this.label.setText(Integer.toString(value));
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.badge.draw(gl);
        this.meter.draw(gl);
        this.label.draw(gl);
    }
}
