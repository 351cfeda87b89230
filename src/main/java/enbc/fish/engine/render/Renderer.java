package enbc.fish.engine.render;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

import enbc.fish.engine.texture.Size;
import enbc.fish.engine.util.ByteUtil;
import enbc.fish.view.sprite.Sprite;
import enbc.fish.view.sprite.TextSprite;

import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text renderer. Glyphs are drawn with the registered typefaces into a bitmap that is uploaded over
 * the glyph area of the sheet; each text is a mesh of glyph quads. getTime() changes whenever every
 * text sprite has to upload again: after reload() (textures reloaded) and when the full glyph area
 * was cleared, which also makes each text lay itself out again.
 */
public class Renderer {

  /** Units per em: GameWorld scales text by 0.3 x its size, so text shows at its size in pixels. */
  private static final float EM = 10f / 3f;

  private final Size area;
  private final HashMap<String, Typeface> faces = new HashMap<String, Typeface>();
  private final HashMap<Font, HashMap<Character, float[]>> glyphs =
      new HashMap<Font, HashMap<Character, float[]>>();
  private final Bitmap bitmap;
  private final android.graphics.Canvas canvas;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final ByteBuffer pixels;
  private int penX, penY, rowHeight;
  private int generation;
  private long time;
  private boolean pending = true;

  public Renderer(Size glyphArea) {
    area = glyphArea;
    bitmap = Bitmap.createBitmap((int) (area.getRight() - area.getLeft()),
        (int) (area.getBottom() - area.getTop()), Bitmap.Config.ARGB_8888);
    canvas = new android.graphics.Canvas(bitmap);
    pixels = ByteUtil.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
  }

  public void registerTypeface(String family, Typeface face) {
    faces.put(family, face);
  }

  public TextSprite createText(Font font, String s) {
    TextSprite ts = new TextSprite(this, area, font, new Mesh());
    ts.setText(s);
    return ts;
  }

  public TextSprite createStyledText(Font font, String s, Material material) {
    TextSprite ts = new TextSprite(this, area, font, new Mesh(), material);
    ts.setText(s);
    return ts;
  }

  public long getTime() {
    return time;
  }

  public boolean hasChanged(long t) {
    return t != time;
  }

  /** True if the sprite is behind getTime(), which it then takes. */
  public boolean saveTo(Sprite sprite) {
    if (sprite.getLastUpdate() == time) {
      return false;
    }
    sprite.setLastUpdate(time);
    return true;
  }

  /** After the textures were (re)loaded: upload the glyphs again and refresh every text. */
  public void reload() {
    time++;
    pending = true;
  }

  public void updateSprite(TextSprite ts, Mesh mesh) {
    ts.setBounds(mesh.width, mesh.height, ts.x, ts.y);
    ts.setBuffers(mesh.texCoords, mesh.vertices, mesh.count);
  }

  /** Brings the mesh and the glyph texture up to date and hands the mesh to the sprite. */
  public void upload(Sprite sprite, Mesh mesh, GL10 gl) {
    if (mesh.generation != generation) {
      writeText(mesh.font, mesh.text, mesh);
      sprite.setBounds(mesh.width, mesh.height, sprite.x, sprite.y);
    }
    if (pending && area.texture.name != 0) {
      bitmap.copyPixelsToBuffer(pixels);
      pixels.position(0);
      area.bind(gl);
      gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, area.x, area.y, bitmap.getWidth(),
          bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
      pending = false;
    }
    sprite.setBuffers(mesh.texCoords, mesh.vertices, mesh.count);
  }

  /** Lays s out in lines (split at '\n', top line first) of glyph quads. */
  public void writeText(Font font, String s, Mesh mesh) {
    write(font, s, mesh, true);
  }

  private void write(Font font, String s, Mesh mesh, boolean mayClear) {
    mesh.font = font;
    mesh.text = s;
    mesh.generation = generation;
    HashMap<Character, float[]> cache = glyphs.get(font);
    if (cache == null) {
      cache = new HashMap<Character, float[]>();
      glyphs.put(font, cache);
    }
    paint.setTypeface(faces.get(font.family));
    paint.setTextSize(font.size);
    paint.setColor(font.color);
    Paint.FontMetrics fm = paint.getFontMetrics();
    float lineHeight = (float) Math.ceil(fm.descent - fm.ascent);
    int lines = 1;
    for (int i = 0; i < s.length(); ++i) {
      if (s.charAt(i) == '\n') {
        lines++;
      }
    }
    mesh.ensure(s.length());
    float k = EM / font.size;
    float top = lines * lineHeight;
    float x = 0, width = 0;
    int n = 0;
    for (int i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      if (c == '\n') {
        width = Math.max(width, x);
        x = 0;
        top -= lineHeight;
        continue;
      }
      float[] g = cache.get(c);
      if (g == null) {
        g = rasterize(c, fm);
        if (g == null) {
          if (mayClear) {
            clear();
            write(font, s, mesh, false);
            return;
          }
          continue;
        }
        cache.put(c, g);
      }
      ByteUtil.quad(mesh.vertices, n, (x - 1) * k, (top + 1 - g[3]) * k, (x - 1 + g[2]) * k,
          (top + 1) * k);
      ByteUtil.quad(mesh.texCoords, n, area.toTexX(g[0]), area.toTexY(g[1] + g[3]),
          area.toTexX(g[0] + g[2]), area.toTexY(g[1]));
      x += g[4];
      n++;
    }
    mesh.width = Math.max(width, x) * k;
    mesh.height = lines * lineHeight * k;
    mesh.count = 6 * n;
  }

  /** Draws c into a free cell of the glyph bitmap: {x, y, w, h, advance}, or null when full. */
  private float[] rasterize(char c, Paint.FontMetrics fm) {
    String s = String.valueOf(c);
    float advance = paint.measureText(s);
    int w = (int) Math.ceil(advance) + 2;
    int h = (int) Math.ceil(fm.descent - fm.ascent) + 2;
    if (penX + w > bitmap.getWidth()) {
      penX = 0;
      penY += rowHeight;
      rowHeight = 0;
    }
    if (penY + h > bitmap.getHeight() || w > bitmap.getWidth()) {
      return null;
    }
    canvas.drawText(s, penX + 1, penY + 1 - fm.ascent, paint);
    float[] g = {penX, penY, w, h, advance};
    penX += w;
    rowHeight = Math.max(rowHeight, h);
    pending = true;
    return g;
  }

  /** Empties the full glyph area; every text is written again on its next refresh. */
  private void clear() {
    bitmap.eraseColor(0);
    glyphs.clear();
    penX = penY = rowHeight = 0;
    generation++;
    reload();
  }
}
