package enbc.fish.hunterfish.gun;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.render.number.NumberBar;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.HunterScene2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Coin drops: each paid amount shows as a coin with its value where it was earned, rises a little,
 * then flies to the coin counter at the bottom left and is gone.
 */
public final class NetLayer {
    /** Time units a drop rises before it flies, and the flight time. */
    private static final float RISE = 10.0f, FLIGHT = 15.0f;

    private final GameWorld world;
    private final Frame coin;
    private final NumberBar[] labels = new NumberBar[16];
    private final float[] startX = new float[16], startY = new float[16], age = new float[16];
    private int count;

    public NetLayer(GameWorld world, HunterScene2 scene) {
        this.world = world;
        coin = world.loadCenteredFrame(554);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = NumberBar.create(world.getFrameInfo(393));
            labels[i].setPivot(0.0f, 0.5f);
        }
    }

    /** A drop of value coins at (x, y); the oldest drop gives way when all are flying. */
    public final void spawnAt(float x, float y, int value) {
        if (count == labels.length) {
            remove(0);
        }
        startX[count] = x;
        startY[count] = y;
        age[count] = 0.0f;
        labels[count].setValue(value);
        count++;
    }

    public final void update(GameWorld world) {
        for (int i = count - 1; i >= 0; i--) {
            age[i] += world.getDelta();
            if (age[i] >= RISE + FLIGHT) {
                remove(i);
            }
        }
    }

    public final void draw(GL10 gl) {
        // The counter: the coin wheel's corner of the screen.
        final float[] target = world.toScreenPoint(0.0f, 0.0f);
        final float tx = target[0] + 40.0f, ty = target[1] + 30.0f;
        for (int i = 0; i < count; i++) {
            final float x, y;
            if (age[i] < RISE) {
                x = startX[i];
                y = startY[i] + 2.0f * age[i];
            } else {
                final float f = (age[i] - RISE) / FLIGHT;
                x = startX[i] + (tx - startX[i]) * f;
                y = startY[i] + 2.0f * RISE + (ty - startY[i] - 2.0f * RISE) * f;
            }
            coin.setPosition(x, y);
            coin.draw(gl);
            labels[i].setPosition(x + coin.getWidth() * 0.5f, y);
            labels[i].draw(gl);
        }
    }

    private void remove(int i) {
        final NumberBar label = labels[i];
        count--;
        System.arraycopy(labels, i + 1, labels, i, count - i);
        System.arraycopy(startX, i + 1, startX, i, count - i);
        System.arraycopy(startY, i + 1, startY, i, count - i);
        System.arraycopy(age, i + 1, age, i, count - i);
        labels[count] = label;
    }
}
