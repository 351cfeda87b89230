package enbc.fish.engine.display;

import enbc.fish.engine.texture.Size;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured mesh: draws indexCount vertices of (x, y) floats in vertices with (u, v) floats in
 * texCoords, as drawMode primitives, on the texture of size. layout() keeps drawX/drawY, the
 * parent-space point where the mesh origin goes.
 */
public abstract class DisplayObject extends Canvas {

  public int drawMode = GL10.GL_TRIANGLE_STRIP;
  public int indexCount;
  public Size size;
  public ByteBuffer texCoords;
  public ByteBuffer vertices;
  public float drawX, drawY;

  /** Computes drawX/drawY for the pivot (px, py), a fraction of the size. */
  public void layout(float px, float py) {
    drawX = -px * width + x;
    drawY = -py * height + y;
  }

  @Override
  protected float originX() {
    layout(pivotX, pivotY);
    return drawX - x;
  }

  @Override
  protected float originY() {
    layout(pivotX, pivotY);
    return drawY - y;
  }

  @Override
  protected void drawContent(GL10 gl) {
    if (indexCount == 0) {
      return;
    }
    size.bind(gl);
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
    gl.glDrawArrays(drawMode, 0, indexCount);
  }
}
