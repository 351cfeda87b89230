package enbc.fish.engine.pool;

/**
 * Base of the pooled steering motions and paths. reset() readies an element for a new use
 * (resetMotion() for a motion, resetPath() for a path); detach() is called when its holder drops
 * it, and release() hands it back.
 */
public abstract class PooledItem {
    /** Set while a pool has handed this element out; release() clears it. */
    public boolean inUse;

    public void reset() {
        resetMotion();
        resetPath();
    }

    public void detach() {
        release();
    }

    public void resetMotion() {
    }

    public void resetPath() {
    }

    public void release() {
        this.inUse = false;
    }
}
