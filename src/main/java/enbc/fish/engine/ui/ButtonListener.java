package enbc.fish.engine.ui;

/**
 * Owner of buttons: hears their clicks, and through onDialChanged the new state of a Dial.
 */
public interface ButtonListener {
    void onButtonEvent(ButtonEvent event);

    void onDialChanged(boolean on);
}
