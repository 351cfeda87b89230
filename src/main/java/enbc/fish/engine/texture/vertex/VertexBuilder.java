package enbc.fish.engine.texture.vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds the texture coordinates of one quad drawn as two triangles, corners in the order
 * right-top, left-top, right-bottom, left-top, left-bottom, right-bottom (v grows downwards).
 */
public class VertexBuilder {

  private float u0, v0, u1, v1;

  /** Starts a quad over the whole texture. */
  public void begin() {
    setBounds(0, 0, 1, 1);
  }

  /** (u0, v0) is the left top corner, (u1, v1) the right bottom one. */
  public void setBounds(float u0, float v0, float u1, float v1) {
    this.u0 = u0;
    this.v0 = v0;
    this.u1 = u1;
    this.v1 = v1;
  }

  /** Writes the 6 (u, v) float pairs, 48 bytes in native order, into out at off. */
  public void fill(byte[] out, int off) {
    ByteBuffer.wrap(out, off, 48).order(ByteOrder.nativeOrder())
        .putFloat(u1).putFloat(v0).putFloat(u0).putFloat(v0).putFloat(u1).putFloat(v1)
        .putFloat(u0).putFloat(v0).putFloat(u0).putFloat(v1).putFloat(u1).putFloat(v1);
  }
}
