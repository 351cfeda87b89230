package enbc.fish.engine.texture;

/**
 * Packed frame: w x h pixels at (x, y) in the texture, trimmed from a frameW x frameH frame in which
 * they sit at (offX, offY).
 */
public class ImageRegion extends Size {

  private final int left, top, right, bottom;

  public ImageRegion(Texture texture, int x, int y, int w, int h, int offX, int offY, int frameW,
      int frameH) {
    super(texture, frameW, frameH);
    this.x = x;
    this.y = y;
    left = offX;
    top = offY;
    right = offX + w;
    bottom = offY + h;
  }

  @Override
  public float getLeft() {
    return left;
  }

  @Override
  public float getRight() {
    return right;
  }

  @Override
  public float getTop() {
    return top;
  }

  @Override
  public float getBottom() {
    return bottom;
  }
}
