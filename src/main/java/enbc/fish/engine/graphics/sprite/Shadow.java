/*
 * Draws a solid coloured rectangle as an untextured quad, then restores white colour and texturing
 * so later textured draws are unaffected.
 */
package enbc.fish.engine.graphics.sprite;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.util.ByteUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Untextured rectangle of one ARGB colour.
 */
public class Shadow extends Canvas {

  private final ByteBuffer vertices = ByteUtil.allocate(32);
  private final float a, r, g, b;

  public Shadow(float w, float h, int argb) {
    width = w;
    height = h;
    vertices.putFloat(0, 0).putFloat(4, 0).putFloat(8, w).putFloat(12, 0);
    vertices.putFloat(16, 0).putFloat(20, h).putFloat(24, w).putFloat(28, h);
    // 0x80FF0000 gives a = 128/255, about 0.5, and r about 0.5.
    a = (argb >>> 24) / 255f;
    // Premultiplied, like the textures.
    r = a * ((argb >> 16) & 0xff) / 255f;
    g = a * ((argb >> 8) & 0xff) / 255f;
    b = a * (argb & 0xff) / 255f;
  }

  @Override
  protected void drawContent(GL10 gl) {
    // The strip has no (u, v) data, so texturing and the coordinate array stay off only for this
    // draw.
    gl.glDisable(GL10.GL_TEXTURE_2D);
    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    gl.glColor4f(r, g, b, a);
    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    gl.glColor4f(1, 1, 1, 1);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    gl.glEnable(GL10.GL_TEXTURE_2D);
  }
}
