package enbc.fish.engine.render.sprite;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.texture.Size;

/**
 * Fill image of which only a local rectangle is shown (progress bars).
 */
public class Thumb extends Frame {

  public Thumb(Size s) {
    super(s);
  }

  /** Shows the part of the image from local (x, y) to (x + w, y + h). */
  public void setBounds(float x, float y, float w, float h) {
    crop(x, y, w, h);
  }
}
