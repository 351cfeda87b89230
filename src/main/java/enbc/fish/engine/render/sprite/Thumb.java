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
}
