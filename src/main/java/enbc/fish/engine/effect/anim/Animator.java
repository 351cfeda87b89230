package enbc.fish.engine.effect.anim;

import javax.microedition.khronos.opengles.GL10;

/**
 * Timed effect player: runs for DURATION time units (20 units = 1 s) and draws nothing of its own.
 */
public class Animator {
    private static final float DURATION = 20.0f;
    private float elapsed;

    public void advance(float dt) {
        elapsed += dt;
    }

    public boolean isFinished() {
        return elapsed >= DURATION;
    }

    public void draw(GL10 gl) {
    }
}
