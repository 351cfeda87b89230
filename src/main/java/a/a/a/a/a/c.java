package a.a.a.a.a;

/**
 * Base of the pooled steering motions and paths. reset() readies an element for a new use (z() for
 * a motion, A() for a path); detach() is called when its holder drops it, and b_() hands it back.
 */
public abstract class c {
    /** Set while a pool has handed this element out; b_() clears it. */
    public boolean inUse;

    public void reset() {
        z();
        A();
    }

    public void detach() {
        b_();
    }

    public void z() {
    }

    public void A() {
    }

    public void b_() {
        this.inUse = false;
    }
}
