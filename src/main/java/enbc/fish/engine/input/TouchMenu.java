package enbc.fish.engine.input;

import android.view.MotionEvent;

import enbc.fish.engine.Scene;
import enbc.fish.engine.event.GameEvent;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.engine.touch.TouchHandler;

import java.util.ArrayList;

/**
 * HUD controls of a scene: a click posts a GameEvent with the control's id to the scene's
 * handleEvent. Touches no control takes go on to the attached menu.
 */
public class TouchMenu extends TouchHandler {
    private final Scene target;
    private TouchMenu next;

    public TouchMenu(ArrayList controls, Scene target) {
        super(controls, null);
        this.target = target;
    }

    public void attach(TouchMenu next) {
        this.next = next;
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {
        return super.onTouch(x, y, event) || next != null && next.onTouch(x, y, event);
    }

    @Override
    protected void onClick(Widget w) {
        target.handleEvent(new GameEvent(w.getId()));
    }
}
