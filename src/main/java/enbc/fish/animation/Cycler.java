package enbc.fish.animation;

/**
 * Index animator: runs from 0 to lastIndex at step indices per time unit, then starts over.
 */
public class Cycler {
    private final int count;
    private final int step;
    private float position;

    public Cycler(int lastIndex, int step) {
        this.count = lastIndex + 1;
        this.step = step;
    }

    public void advance(float dt) {
        position = (position + dt * step) % count;
    }

    public int currentIndex() {
        return (int) position;
    }
}
