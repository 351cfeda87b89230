package enbc.fish.engine.widget;

import enbc.fish.engine.event.Event;

/**
 * Hears the clicks of a ButtonGroup.
 */
public interface ButtonGroupListener {
    void onAction(Event action);
}
