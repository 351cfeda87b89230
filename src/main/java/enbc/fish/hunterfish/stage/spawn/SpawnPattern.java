package enbc.fish.hunterfish.stage.spawn;

import enbc.fish.hunterfish.GameWorld;

/**
 * A wave layout: its lanes and the speed its formations drift at. The bounds lie a margin outside
 * the screen edges, so fish enter and leave out of sight.
 */
public final class SpawnPattern {
    private static final float MARGIN = 120.0f;
    public SpawnLane[] lanes;
    public int laneCount;
    public float leftSpeed;
    public float rightSpeed;
    public float minBound;
    public float maxBound;

    /** Each lane is {kind, count, direction (0 rightward), row (0..1 of the screen height), spacing}. */
    public SpawnPattern(final float[][] lanes, final float speed) {
        this.lanes = new SpawnLane[lanes.length];
        for (int i = 0; i < lanes.length; ++i) {
            this.lanes[i] = new SpawnLane(lanes[i]);
        }
        this.laneCount = lanes.length;
        this.leftSpeed = speed;
        this.rightSpeed = speed;
    }

    /** Takes the bounds and lane heights from the current screen. */
    public final void attach(final GameWorld world) {
        this.minBound = world.toScreenX(0.0f) - MARGIN;
        this.maxBound = world.toScreenX(1.0f) + MARGIN;
        for (int i = 0; i < this.lanes.length; ++i) {
            this.lanes[i].y = world.toScreenY(this.lanes[i].row);
        }
    }
}
