/*
 * Swings an angle back and forth around a point. Each time an AngleMover decay finishes, advance
 * picks a new amplitude of baseSpan plus offset plus jitter times MathUtil.range(-0.5f, 0.5f). It
 * moves the target by that amount and flips direction, so each swing starts where the last one
 * ended. isDone is true when timer runs out or repeatsLeft reaches 0, and -1 means no repeat
 * limit.
 */
package enbc.fish.hunterfish.motion;

import enbc.fish.engine.util.MathUtil;

public final class JitterMover extends AngleMover {
    private float jitter;
    private float baseSpan;
    private float timer;
    private float offset;
    private int repeatsLeft = -1;

    @Override
    public final void advance(float deltaTime) {
        super.advance(deltaTime);
        if (this.finished) {
            // swing back the other way with a randomized span
            this.amplitude = (this.jitter * MathUtil.range(-0.5f, 0.5f)) + this.baseSpan + this.offset;
            if (this.reverse) {
                // At a finish the current angle equals angle. With angle 20, reverse true and
                // amplitude 15, the target becomes 5. reverse then turns false, so the output
                // starts at 5 + 15 = 20 and eases to 5.
                this.angle -= this.amplitude;
            } else {
                this.angle += this.amplitude;
            }
            this.reverse = !this.reverse;
            this.finished = false;
            if (this.repeatsLeft > 0) {
                this.repeatsLeft--;
            }
        }
        this.timer -= deltaTime;
    }

    public final void start(float angleFrom, float span, float offset, float amplitude, float decay, boolean reverse) {
        this.baseSpan = span;
        this.offset = offset;
        this.jitter = amplitude;
        this.decayRate = decay;
        this.finished = false;
        this.repeatsLeft = -1;
        // Both branches begin output at angleFrom. Reverse gives angleFrom - span + span, and the
        // other branch gives angleFrom + offset - offset.
        if (reverse) {
            this.angle = angleFrom - span;
            this.reverse = false;
            this.amplitude = span;
            return;
        }
        this.angle = angleFrom + offset;
        this.reverse = true;
        this.amplitude = offset;
    }

    public final void setDuration(long ms) {
        // timer counts down by deltaTime in advance, so one unit equals 50 ms; setDuration(1000)
        // gives 20.
        this.timer = ms / 50.0f;
    }

    @Override
    public final boolean isDone() {
        return this.timer <= 0.0f || this.repeatsLeft == 0;
    }

    @Override
    public final void resetMotion() {
        super.resetMotion();
        this.repeatsLeft = -1;
    }
}
