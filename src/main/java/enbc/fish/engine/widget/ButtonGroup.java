package enbc.fish.engine.widget;

import enbc.fish.engine.touch.TouchHandler;
import enbc.fish.engine.ui.Button;
import enbc.fish.engine.graphics.widget.Widget;

import java.util.ArrayList;

/**
 * Buttons of a panel, touched in the panel's local space; a click goes to the listener's onAction.
 */
public class ButtonGroup extends TouchHandler {
    private final ButtonGroupListener listener;

    public ButtonGroup(ArrayList buttons, ButtonGroupListener listener) {
        super(buttons, null);
        this.listener = listener;
    }

    public ButtonGroup(Button[] buttons, ButtonGroupListener listener) {
        super(buttons, null);
        this.listener = listener;
    }

    @Override
    protected void onClick(Widget w) {
        listener.onAction(w);
    }
}
