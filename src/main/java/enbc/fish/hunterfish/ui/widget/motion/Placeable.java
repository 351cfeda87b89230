package enbc.fish.hunterfish.ui.widget.motion;

/**
 * Something that can be put at a point.
 */
public interface Placeable {
	void setPosition(float x, float y);
}
