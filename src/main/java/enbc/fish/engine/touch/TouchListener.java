package enbc.fish.engine.touch;

import enbc.fish.engine.event.Event;
import enbc.fish.engine.ui.ButtonListener;

/**
 * Owner of a TouchHandler: a click on a Button arrives as onButtonEvent, a click on any other
 * element as onEvent.
 */
public interface TouchListener extends ButtonListener {
    void onEvent(Event event);
}
