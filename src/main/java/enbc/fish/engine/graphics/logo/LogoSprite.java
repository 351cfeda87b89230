/*
 * Joins frames into one logo canvas: its height is the tallest frame's, its width their sum, and
 * drawContent draws each part in its local space.
 */
package enbc.fish.engine.graphics.logo;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.texture.Size;

import javax.microedition.khronos.opengles.GL10;

/**
 * Logo made of several frames set side by side, left to right, centred vertically.
 */
public class LogoSprite extends Canvas {

  private final Frame[] parts;

  public LogoSprite(Size[] sizes) {
    parts = new Frame[sizes.length];
    for (Size s : sizes) {
      height = Math.max(height, s.height);
    }
    for (int i = 0; i < sizes.length; ++i) {
      parts[i] = new Frame(sizes[i]);
      parts[i].setPivot(0, 0.5f);
      // Each part's left middle goes at the running width, so every height must be known first.
      parts[i].setPosition(width, height / 2);
      width += sizes[i].width;
    }
  }

  @Override
  protected void drawContent(GL10 gl) {
    for (Frame f : parts) {
      f.draw(gl);
    }
  }
}
