package enbc.fish.hunterfish.actor;

import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.collision.EffectList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A short-lived scene effect in the play scene's effect queue. The mission runner updates and
 * draws it; the scene releases it once it reports being done.
 */
public abstract class Effect {
    public abstract void update(GameWorld world);

    public abstract void draw(GL10 gl);

    /** The frame's fish and net hits are in the list when this is asked. */
    public abstract boolean isDone(EffectList list);

    public void release() {
    }
}
