package enbc.fish.hunterfish.bubble;

/**
 * State of one bubble of a BubbleBatch.
 */
public final class Bubble {
    public float age;
    public float originX;
    public float originY;
    public float velX;
    public float velY;
    public float angle;
    public float angularSpeed;
    public float scale;
    public float decay;
}
