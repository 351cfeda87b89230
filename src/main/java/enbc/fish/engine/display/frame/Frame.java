package enbc.fish.engine.display.frame;

import enbc.fish.engine.display.DisplayObject;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.util.ByteUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One sprite-sheet frame drawn as a textured quad (a triangle strip of 4 vertices).
 * bind/begin/beginDraw push the matrix and apply this frame's transform, so what follows draws in
 * its local space until the caller pops; render/end/applyTransform right after draw the quad
 * without applying the transform again.
 */
public class Frame extends DisplayObject {

  /** Added to y when drawing. */
  public float offsetY;

  /** Texture pixels added to u (cell of a strip). */
  protected float shift;

  private boolean bound;

  public Frame(Size s) {
    vertices = ByteUtil.allocate(32);
    texCoords = ByteUtil.allocate(32);
    setSize(s);
  }

  public void setSize(Size s) {
    size = s;
    width = s.width;
    height = s.height;
    setBounds(0, 0, width, height);
  }

  public Size getSize() {
    return size;
  }

  /** Rebuilds the quad over the whole image. */
  public void prepare() {
    setSize(size);
  }

  public void init() {
    prepare();
  }

  /**
   * Shows only the local rectangle (l, b) to (l + w, b + h) of the image, clipped to its content,
   * with texture coordinates to match.
   */
  public void setBounds(float l, float b, float w, float h) {
    float cl = size.getLeft();
    float ct = height - size.getTop();
    float r = Math.min(l + w, size.getRight());
    float t = Math.min(b + h, ct);
    l = Math.max(l, cl);
    b = Math.max(b, height - size.getBottom());
    if (r <= l || t <= b) {
      indexCount = 0;
      return;
    }
    quad(vertices, l, b, r, t);
    quad(texCoords, size.toTexX(l - cl + shift), size.toTexY(ct - b), size.toTexX(r - cl + shift),
        size.toTexY(ct - t));
    indexCount = 4;
  }

  private static void quad(ByteBuffer bb, float x0, float y0, float x1, float y1) {
    bb.putFloat(0, x0).putFloat(4, y0).putFloat(8, x1).putFloat(12, y0);
    bb.putFloat(16, x0).putFloat(20, y1).putFloat(24, x1).putFloat(28, y1);
  }

  @Override
  public void layout(float px, float py) {
    super.layout(px, py);
    drawY += offsetY;
  }

  /** Back to position 0, scale 1, no rotation, pivot and offset 0. */
  public void reset() {
    setPosition(0, 0);
    setScaleXY(1, 1);
    rotation = 0;
    setPivot(0, 0);
    offsetY = 0;
  }

  public void resetTransform() {
    reset();
  }

  public void hide() {
    visible = false;
  }

  /** Pivot in pixels: the bottom left corner is drawn at (ox, oy) from the position. */
  public void setOrigin(float ox, float oy) {
    setPivot(-ox / width, -oy / height);
  }

  /** Parent-space x of the local pixel column px. */
  public float getEdge(int px) {
    return getXAt(px / width);
  }

  public void bind(GL10 gl) {
    gl.glPushMatrix();
    transform(gl);
    bound = true;
  }

  public void begin(GL10 gl) {
    bind(gl);
  }

  public void beginDraw(GL10 gl) {
    bind(gl);
  }

  @Override
  public void render(GL10 gl) {
    if (bound) {
      bound = false;
      drawContent(gl);
    } else {
      draw(gl);
    }
  }

  public void end(GL10 gl) {
    render(gl);
  }

  public void applyTransform(GL10 gl) {
    render(gl);
  }
}
