/*
 * Pooled base for actor motions. update applies a motion to an actor each frame. state 1 marks a
 * motion active, and finished drives isDone unless a subclass overrides it. IDLE is one shared
 * NoMotion instance.
 */
package enbc.fish.hunterfish.motion;

import enbc.fish.engine.pool.PooledItem;
import enbc.fish.hunterfish.actor.Actor;

public abstract class Motion extends PooledItem {
    public float amplitude;
    public float angle;
    public boolean finished = true;
    public static final Motion IDLE = new NoMotion();
    public int state = 0;

    public final void setState(int newState) {
        this.state = newState;
    }

    public abstract void update(Actor actor, float f);

    public boolean isDone() {
        return this.finished;
    }

    public final boolean isActive() {
        return this.state == 1;
    }

    @Override
    public void resetMotion() {
        // A new motion starts with finished true, but a reset sets it to false, so a reset motion
        // does not report done until it finishes again.
        this.state = 0;
        this.finished = false;
    }
}
