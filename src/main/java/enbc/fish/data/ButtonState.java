package enbc.fish.data;

/**
 * What a ButtonView needs to know to draw a shop button's background and badge.
 */
public interface ButtonState {
	boolean isDisabled();

	boolean isVisible();

	boolean isHeld();
}
