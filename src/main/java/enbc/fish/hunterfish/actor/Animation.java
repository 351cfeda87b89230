/*
 * Keeps a sequence of frames, each with its own duration, and a table of frame start times so a
 * fractional frame position can be turned into a time. init builds the start-time table as a
 * running sum of durations, frameAt interpolates within one frame, and drawFrame draws a frame by
 * index. The protected no-argument constructor leaves the arrays null, so a subclass must call
 * init before frameAt or drawFrame.
 */
package enbc.fish.hunterfish.actor;

import android.util.FloatMath;

import enbc.fish.engine.display.frame.Frame;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class Animation
{
    protected Frame[] frames;
    private float[] durations;
    private float[] startTimes;
    private float totalDuration;
    private int frameCount;

    protected Animation() {
    }

    public Animation(final ArrayList list) {
        final Frame[] frames = new Frame[list.size()];
        list.toArray(frames);
        final float[] array = new float[list.size()];
        // Every frame lasts 1.0, so with four frames the total is 4 and frameAt(n) equals n below
        // 4.
        Arrays.fill(array, 1.0f);
        this.init(frames, array);
    }

    public Animation(final ArrayList list, final float[] durations) {
        final Frame[] frames = new Frame[list.size()];
        list.toArray(frames);
        // durations must have at least one entry per frame; the array is kept, not copied.
        this.init(frames, durations);
    }

    public final float getTotalDuration() {
        return this.totalDuration;
    }

    // Maps a fractional frame position to a time within the animation.
    public final float frameAt(final float n) {
        // Example: durations 2, 1, 3 give start times 0, 2, 3. frameAt(1.5) returns 1 * 0.5 + 2 =
        // 2.5, and frameAt(3.2) returns the total 6. n must be zero or more.
        final int floor = (int)FloatMath.floor(n);
        if (floor < this.frameCount) {
            return this.durations[floor] * (n - floor) + this.startTimes[floor];
        }
        return this.totalDuration;
    }

    public void drawFrame(final int n, final GL10 gl10) {
        this.frames[n].draw(gl10);
    }

    protected final void init(final Frame[] frames, final float[] durations) {
        this.frames = frames;
        this.frameCount = frames.length;
        this.durations = durations;
        this.startTimes = new float[this.frameCount];
        float totalDuration = 0.0f;
        // Each start time is the sum of the durations before it, and the final sum becomes
        // totalDuration.
        for (int i = 0; i < this.frameCount; ++i) {
            this.startTimes[i] = totalDuration;
            totalDuration += this.durations[i];
        }
        this.totalDuration = totalDuration;
    }

    public final int getFrameCount() {
        return this.frameCount;
    }
}
