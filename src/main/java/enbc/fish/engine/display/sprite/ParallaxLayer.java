package enbc.fish.engine.display.sprite;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.texture.Size;

import javax.microedition.khronos.opengles.GL10;

/**
 * Background image layer drawn with its alpha, showing only the window given by setBounds.
 */
public class ParallaxLayer extends Frame {

  public ParallaxLayer(Size s) {
    super(s);
  }

  @Override
  protected void drawContent(GL10 gl) {
    // Textures are premultiplied, so every channel takes the alpha.
    gl.glColor4f(alpha, alpha, alpha, alpha);
    super.drawContent(gl);
    gl.glColor4f(1, 1, 1, 1);
  }
}
