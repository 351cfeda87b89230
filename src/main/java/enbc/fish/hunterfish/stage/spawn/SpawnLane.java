package enbc.fish.hunterfish.stage.spawn;

import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.ActorPool;

/**
 * One row of a wave: fishCount fish of one kind entering at the pattern bound, one every spacing
 * units of formation travel. direction 0 enters at the left and swims right.
 */
public final class SpawnLane {
    public int direction;
    public int fishCount;
    public int spawnedCount;
    /** Height as a fraction of the screen (0 bottom, 1 top); SpawnPattern.attach turns it into y. */
    final float row;
    float y;
    private final int kind;
    private final float spacing;
    private float travelled;

    /** lane = {kind, count, direction, row, spacing}. */
    SpawnLane(final float[] lane) {
        this.kind = (int) lane[0];
        this.fishCount = (int) lane[1];
        this.direction = (int) lane[2];
        this.row = lane[3];
        this.spacing = lane[4];
    }

    public final void advance(final float distance) {
        this.travelled += distance;
    }

    public final boolean isDue(final int i) {
        return this.travelled >= i * this.spacing;
    }

    /** Takes a fish of the lane's kind and puts it at the bound on the lane's row. */
    public final Actor spawn(final ActorPool pool, final int i, final float boundX, final boolean rightward) {
        final Actor actor = pool.obtain(this.kind);
        actor.x = boundX;
        actor.y = this.y;
        this.spawnedCount++;
        return actor;
    }
}
