package enbc.fish.engine.ui;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.engine.texture.Size;

import javax.microedition.khronos.opengles.GL10;

/**
 * Touchable button. Its id (the third constructor argument) is also its type. active is set by the
 * touch routers while the button is held down; a disabled or inactive button takes no touch.
 */
public class Button extends Widget implements ButtonEvent {
    private Frame normal;
    private Frame pressed;
    private boolean enabled = true;
    private boolean inactive;
    private boolean selected;

    public Button() {
    }

    public Button(float w, float h, int id) {
        width = w;
        height = h;
        this.id = id;
    }

    public Button(Size normal, int id) {
        this(normal, null, id);
    }

    public Button(Size normal, Size pressed) {
        this(normal, pressed, 0);
    }

    public Button(Size normal, Size pressed, int id) {
        this.normal = new Frame(normal);
        if (pressed != null) {
            this.pressed = new Frame(pressed);
        }
        this.id = id;
        width = this.normal.getWidth();
        height = this.normal.getHeight();
    }

    @Override
    public int getType() {
        return id;
    }

    /** Takes the size of the normal frame, if there is one. */
    public void prepare() {
        if (normal != null) {
            width = normal.getWidth();
            height = normal.getHeight();
        }
    }

    /** Called by the touch routers when a click on this button completes. */
    public void onClick() {
    }

    @Override
    public boolean contains(float x, float y) {
        return enabled && !inactive && super.contains(x, y);
    }

    public void setTouchPadding(float padding) {
        setSpacing(padding);
    }

    /** Touch margin in pixels. */
    public void setOffset(int margin) {
        setSpacing(margin);
    }

    /** The side a HUD arrow button points to (0 left, 1 right) is also the code it sends. */
    public void setDirection(int direction) {
        id = direction;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Entry, then the content for the state: background while inactive, else active or disabled. */
    @Override
    protected void drawContent(GL10 gl) {
        drawEntry(gl);
        if (inactive) {
            drawBackground(gl);
        } else if (enabled) {
            drawActive(gl);
        } else {
            drawDisabled(gl);
        }
    }

    /** The pressed frame while held or selected, else the normal one. */
    protected void drawEntry(GL10 gl) {
        final Frame f = (active || isSelected()) && pressed != null ? pressed : normal;
        if (f != null) {
            f.draw(gl);
        }
    }

    protected void drawActive(GL10 gl) {
    }

    protected void drawDisabled(GL10 gl) {
    }

    protected void drawBackground(GL10 gl) {
    }
}
