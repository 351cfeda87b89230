package enbc.fish.hunterfish.control;

/**
 * A point the player is guided to (index 0 and 1: the left and right gun buttons) and whether the
 * guided action was done; the tool effects release it when they hit.
 */
public class TouchState {
    public int index;
    public float x, y;
    public boolean released;

    public void setPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void release() {
        released = true;
    }
}
