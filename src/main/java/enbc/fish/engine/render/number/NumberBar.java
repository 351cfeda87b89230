/*
 * setValue turns a value into one textured quad per decimal digit. It writes positions and texture
 * coordinates into the buffers made in the constructor, then sets the width and index count the
 * draw uses.
 */
package enbc.fish.engine.render.number;

import enbc.fish.engine.display.DisplayObject;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.util.ByteUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a non-negative number with digit images cut from a strip of equal cells (0 to 9, left to
 * right), spacing pixels apart.
 */
public class NumberBar extends DisplayObject {

  private final float cellWidth;
  private final int spacing;

  public NumberBar(Size digitStrip, int spacing, int digitCount) {
    size = digitStrip;
    this.spacing = spacing;
    // Width of one digit cell: a 200-pixel strip of 10 cells gives 20.
    cellWidth = digitStrip.width / digitCount;
    height = digitStrip.height;
    drawMode = GL10.GL_TRIANGLES;
    // Each quad takes 48 bytes (six x, y float pairs), so there is room for 20 quads, enough for
    // the 19 digits of the largest long.
    vertices = ByteUtil.allocate(20 * 48);
    texCoords = ByteUtil.allocate(20 * 48);
  }

  public static NumberBar create(Size digitStrip) {
    return new NumberBar(digitStrip, 0, 10);
  }

  public void setBounds(float x, float y) {
    setPosition(x, y);
  }

  public void setValue(long value) {
    String s = Long.toString(value);
    int n = s.length();
    for (int i = 0; i < n; ++i) {
      float x = i * (cellWidth + spacing);
      int d = s.charAt(i) - '0';
      ByteUtil.quad(vertices, i, x, 0, x + cellWidth, height);
      ByteUtil.quad(texCoords, i, size.toTexX(d * cellWidth), size.toTexY(height),
          size.toTexX((d + 1) * cellWidth), size.toTexY(0));
    }
    // Three digits 20 wide with spacing 2 give 64.
    width = n * cellWidth + (n - 1) * spacing;
    indexCount = 6 * n;
  }
}
