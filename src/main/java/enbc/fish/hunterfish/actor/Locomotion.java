package enbc.fish.hunterfish.actor;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays an Animation for a fish. The position runs one frame per time unit times the rate; each
 * frame's duration is the distance the fish covers while it shows, so advance returns a distance.
 */
public final class Locomotion {
    private Animation animation;
    private float position;
    private float rate = 1.0f;

    public final void play(final Animation animation, final float rate) {
        this.animation = animation;
        this.rate = rate;
        this.position = 0.0f;
    }

    public final void restart() {
        this.position = 0.0f;
    }

    /**
     * Moves the frame position on by dt and returns the distance covered, wrapping past the end.
     */
    public final float advance(final float dt) {
        final float from = this.animation.frameAt(this.position);
        final int count = this.animation.getFrameCount();
        float distance = 0.0f;
        this.position += dt * this.rate;
        while (this.position >= count) {
            this.position -= count;
            distance += this.animation.getTotalDuration();
        }
        return distance + this.animation.frameAt(this.position) - from;
    }

    public final void draw(final GL10 gl) {
        this.animation.drawFrame((int) this.position, gl);
    }
}
