/*
 * Mutable circle whose centre and radius HitTester passes to TransformView.overlaps.
 */
package enbc.fish.collision.geometry;

/**
 * Collision circle.
 */
public class Shape {
    public float x, y, radius;

    public Shape(float radius) {
        this.radius = radius;
    }

    /**
     * Moves the centre to the origin; the radius stays.
     */
    public void clear() {
        x = y = 0;
    }

    public void setCenter(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void resize(float radius) {
        this.radius = radius;
    }
}
