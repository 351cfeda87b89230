package enbc.fish.engine.graphics.anim;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.texture.Size;

/**
 * Frame showing one cell of a horizontal strip: cell i lies i frame widths right of the given one
 * in the texture.
 */
public class AnimatedFrame extends Frame {

  public AnimatedFrame(Size s) {
    super(s);
  }

  public void setFrame(int i) {
    if (shift != i * width) {
      shift = i * width;
      setBounds(0, 0, width, height);
    }
  }
}
