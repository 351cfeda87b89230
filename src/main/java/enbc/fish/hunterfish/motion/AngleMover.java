/*
 * Eases an actor's angle toward a target. start stores the wrapped target in angle and the
 * starting offset in amplitude. Each update lowers amplitude by decayRate times deltaTime until it
 * reaches 0, then writes angle plus or minus amplitude to the actor, with reverse choosing the
 * sign. Calling start(10, 30, d) gives target 40 with amplitude 30 subtracted, so the actor starts
 * at 10 and moves to 40.
 */
package enbc.fish.hunterfish.motion;

import enbc.fish.hunterfish.actor.Actor;

public class AngleMover extends Motion {
    public boolean reverse;
    public float decayRate;

    protected final float currentAngle() {
        float f;
        float base = this.angle;
        if (this.reverse) {
            f = -this.amplitude;
        } else {
            f = this.amplitude;
        }
        return f + base;
    }

    public void advance(float deltaTime) {
        if (!this.finished) {
            // Once amplitude drops to 0 or below it is held at 0 and finished is set, which stops
            // further decay.
            float next = this.amplitude - (this.decayRate * deltaTime);
            this.amplitude = next;
            if (next <= 0.0f) {
                this.finished = true;
                this.amplitude = 0.0f;
            } else {
                this.amplitude = next;
            }
        }
    }

    public final void start(float angleFrom, float delta, float decay) {
        this.finished = false;
        this.decayRate = decay;
        this.angle = angleFrom + delta;
        // wrap into [-180, 180)
        this.angle = ((((this.angle + 180.0f) % 360.0f) + 360.0f) % 360.0f) - 180.0f;
        if (delta > 0.0f) {
            this.reverse = true;
            this.amplitude = delta;
            return;
        }
        this.reverse = false;
        this.amplitude = -delta;
    }

    @Override
    public void update(Actor actor, float deltaTime) {
        advance(deltaTime);
        actor.angle = currentAngle();
    }
}
