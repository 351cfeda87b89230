package enbc.fish.engine.render;

import enbc.fish.engine.util.ByteUtil;

import java.nio.ByteBuffer;

/**
 * Geometry of one text, written by Renderer.writeText: two triangles per glyph, (x, y) and (u, v)
 * floats, with the measured size and what it was written from.
 */
public class Mesh {

  ByteBuffer vertices;
  ByteBuffer texCoords;
  int count;
  float width, height;
  Font font;
  String text;
  int generation;

  /** Makes room for n glyphs (48 bytes each per buffer). */
  void ensure(int n) {
    if (vertices == null || vertices.capacity() < n * 48) {
      vertices = ByteUtil.allocate(Math.max(n, 8) * 48);
      texCoords = ByteUtil.allocate(Math.max(n, 8) * 48);
    }
  }
}
