package enbc.fish.hunterfish.actor;

/**
 * Something a path moves: it reports how far along the path it is, and the path hands back the
 * position, heading (degrees) and the distance or overrun for that point.
 */
public interface HitShape {
    public float getDistance();

    public void setPosition(float x, float y);

    public void setAngle(float angle);

    public void setSize(float size);
}
