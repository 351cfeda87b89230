package enbc.fish.engine.ui;

/**
 * A pressed button as its owner sees it: the type is the button's id.
 */
public interface ButtonEvent {
    int getType();
}
