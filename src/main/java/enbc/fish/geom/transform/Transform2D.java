package enbc.fish.geom.transform;

/**
 * 2-D placement (position, rotation in degrees, uniform scale) of a box of width x height whose
 * origin sits at (originX, originY) inside it.
 */
public class Transform2D implements TransformView {
    private float x, y, rotation, scale = 1.0f;
    private float width, height, originX, originY;
    private boolean dirty = true;
    private final float[] local = new float[2];

    public Transform2D() {
    }

    public Transform2D(float x, float y) {
        setPosition(x, y);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Back to position 0, rotation 0; the box and scale stay. */
    public void reset() {
        x = y = rotation = 0;
    }

    public void makeIdentity() {
        reset();
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void renderRot(float degrees) {
        rotation += degrees;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void setScale(float s) {
        scale = s;
    }

    public void setMatrix(float width, float height, float originX, float originY) {
        this.width = width;
        this.height = height;
        this.originX = originX;
        this.originY = originY;
    }

    /** The point (px, py) in the local space of the box; the array is shared. */
    public float[] toLocal(float px, float py) {
        final double a = Math.toRadians(rotation);
        final float c = (float) Math.cos(a);
        final float s = (float) Math.sin(a);
        final float dx = px - x;
        final float dy = py - y;
        local[0] = (dx * c + dy * s) / scale;
        local[1] = (dy * c - dx * s) / scale;
        return local;
    }

    @Override
    public boolean overlaps(float px, float py, float r) {
        final float[] p = toLocal(px, py);
        final float cx = Math.max(-originX, Math.min(width - originX, p[0]));
        final float cy = Math.max(-originY, Math.min(height - originY, p[1]));
        final float dx = (p[0] - cx) * scale;
        final float dy = (p[1] - cy) * scale;
        return dx * dx + dy * dy < r * r;
    }
}
