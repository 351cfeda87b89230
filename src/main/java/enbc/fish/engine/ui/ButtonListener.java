package enbc.fish.engine.ui;

/**
 * Owner of buttons: hears their clicks, and through setPaused the new state of a Dial.
 */
public interface ButtonListener {
    void onButtonEvent(ButtonEvent event);

    void setPaused(boolean paused);
}
