package enbc.fish.engine.touch;

import android.view.MotionEvent;

import enbc.fish.engine.event.Event;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.engine.ui.Button;

import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Routes touches to its elements (widgets). A down on an element holds it (active); an up on the
 * same element clicks it; an up elsewhere or a cancel lets it go. Coordinates are those the
 * elements are placed in.
 */
public class TouchHandler {
    private final Widget[] targets;
    private final TouchListener listener;
    private Widget held;

    public TouchHandler(Event[] targets, TouchListener listener) {
        this(Arrays.asList(targets), listener);
    }

    @SuppressWarnings("unchecked")
    public TouchHandler(List targets, TouchListener listener) {
        this.targets = (Widget[]) targets.toArray(new Widget[targets.size()]);
        this.listener = listener;
    }

    /** True while the touch belongs to one of the elements. */
    public boolean onTouch(float x, float y, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            release();
            for (Widget w : targets) {
                if (w.contains(x, y)) {
                    held = w;
                    w.active = true;
                    return true;
                }
            }
            return false;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            final Widget w = held;
            if (w == null) {
                return false;
            }
            release();
            if (event.getAction() == MotionEvent.ACTION_UP && w.contains(x, y)) {
                if (w instanceof Button) {
                    ((Button) w).onClick();
                }
                onClick(w);
            }
            return true;
        default:
            return held != null;
        }
    }

    private void release() {
        if (held != null) {
            held.active = false;
            held = null;
        }
    }

    /** A click on a Button goes to the listener's onButtonEvent, on any other element to onEvent. */
    protected void onClick(Widget w) {
        if (w instanceof Button) {
            listener.onButtonEvent((Button) w);
        } else {
            listener.onEvent(w);
        }
    }

    public void draw(GL10 gl) {
        for (Widget w : targets) {
            w.draw(gl);
        }
    }
}
