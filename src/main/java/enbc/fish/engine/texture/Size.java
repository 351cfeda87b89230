package enbc.fish.engine.texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * A frame of a texture: width x height pixels whose top left corner is at (x, y) in the texture.
 */
public class Size {

  public final Texture texture;
  public int x, y;
  public float width, height;

  public Size(Texture texture, int width, int height) {
    this.texture = texture;
    this.width = width;
    this.height = height;
  }

  /** Texture u of the pixel column px of the frame content. */
  public float toTexX(float px) {
    return (x + px) / texture.width;
  }

  /** Texture v of the pixel row py (from the top) of the frame content. */
  public float toTexY(float py) {
    return (y + py) / texture.height;
  }

  public void bind(GL10 gl) {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name);
  }

  /** Left edge of the content inside the frame, in pixels from the left. */
  public float getLeft() {
    return 0;
  }

  public float getRight() {
    return width;
  }

  /** Top edge of the content inside the frame, in pixels from the top. */
  public float getTop() {
    return 0;
  }

  public float getBottom() {
    return height;
  }
}
