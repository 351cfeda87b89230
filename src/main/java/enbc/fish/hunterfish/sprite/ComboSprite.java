package enbc.fish.hunterfish.sprite;

import enbc.fish.engine.render.number.NumberBar;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Catch combo: catches less than WINDOW time units apart make a chain, whose count shows at the
 * top of the sea. A chain of at least MIN_CHAIN catches that runs out is ready, and its value (the
 * summed score of its catches) becomes pending coins. WINDOW and MIN_CHAIN are chosen values.
 */
public final class ComboSprite {
    private static final float WINDOW = 20.0f;
    private static final int MIN_CHAIN = 3;

    private final GameWorld world;
    private final NumberBar label;
    private int chain, value, combo;
    private float timer;

    public ComboSprite(GameWorld world) {
        this.world = world;
        label = NumberBar.create(world.getFrameInfo(393));
    }

    /** A caught fish worth score. */
    public final void add(int score) {
        chain++;
        value += score;
        timer = WINDOW;
        label.setValue(chain);
    }

    public final void update(GameWorld world) {
        if (chain > 0) {
            timer -= world.getDelta();
            if (timer <= 0) {
                if (chain >= MIN_CHAIN) {
                    combo += value;
                }
                chain = 0;
                value = 0;
            }
        }
    }

    public final boolean isReady() {
        return combo > 0;
    }

    public final int getCombo() {
        return combo;
    }

    public final void clearCombo() {
        combo = 0;
    }

    /** Drops the running chain unpaid (on a level-up). */
    public final void resetCombo() {
        chain = 0;
        value = 0;
    }

    public final void drawCombo(GL10 gl) {
        if (chain >= 2) {
            world.drawAt(label, 0.5f, 0.5f, 0.5f, 0.8f, 0.0f, 0.0f);
            label.draw(gl);
        }
    }
}
