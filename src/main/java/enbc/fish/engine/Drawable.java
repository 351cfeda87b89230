package enbc.fish.engine;

import javax.microedition.khronos.opengles.GL10;

/**
 * Work split for the background loader: load() runs on a worker thread, draw(gl) on the GL thread.
 */
public interface Drawable {
    void load();

    void draw(GL10 gl);
}
