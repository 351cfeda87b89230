package enbc.fish.physics.shape;

/**
 * Catch area of a shot: a circle around its start point whose radius is set by setSpeed.
 */
public class Trajectory {
    public float x, y, radius;

    public void reset() {
        x = y = radius = 0;
    }

    public void setStart(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSpeed(float s) {
        radius = s;
    }
}
