package enbc.fish.engine.ui;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.texture.Size;

import javax.microedition.khronos.opengles.GL10;

/**
 * Two-state toggle (id 1): each click flips it and reports the new state to the listener's
 * onDialChanged.
 */
public class Dial extends Button {
    private final Frame off;
    private final ButtonListener listener;
    private boolean on;

    public Dial(Size on, Size off, boolean state, ButtonListener listener) {
        super(on, 1);
        this.off = new Frame(off);
        this.on = state;
        this.listener = listener;
    }

    /** Shows the given state without reporting it. */
    public void attach(boolean state) {
        on = state;
    }

    @Override
    public void onClick() {
        on = !on;
        listener.onDialChanged(on);
    }

    @Override
    protected void drawEntry(GL10 gl) {
        if (on) {
            super.drawEntry(gl);
        } else {
            off.draw(gl);
        }
    }
}
