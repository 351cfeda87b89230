/*
 * A motion that leaves the actor untouched, always reports done and overrides release as a no-op;
 * it backs the shared Motion.IDLE.
 */
package enbc.fish.hunterfish.motion;

import enbc.fish.hunterfish.actor.Actor;

public final class NoMotion extends Motion {
    public NoMotion() {
        this.state = 0;
    }

    @Override
    public final void update(Actor actor, float deltaTime) {
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final void release() {
    }
}
