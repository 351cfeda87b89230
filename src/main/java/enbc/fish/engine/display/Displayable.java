package enbc.fish.engine.display;

import javax.microedition.khronos.opengles.GL10;

/**
 * Anything that can draw itself with OpenGL.
 */
public interface Displayable {

  void draw(GL10 gl);
}
