package enbc.fish.engine.texture;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import enbc.fish.engine.util.ByteUtil;

/**
 * Texture atlas: the textures (image files under assets/) and the frames cut from them, set up by
 * the subclass. Keeps each texture resident or not as drawFilled/drawEmpty ask.
 */
public class SpriteSheet {

  protected final AssetManager assets;
  private final int textureCount;
  protected Texture[] textures;
  protected Size[] frames;

  public SpriteSheet(Resources res, int textureCount) {
    assets = res.getAssets();
    this.textureCount = textureCount;
  }

  protected void setup(Texture[] textures, Size[] frames) {
    this.textures = textures;
    this.frames = frames;
  }

  public int getTextureCount() {
    return textureCount;
  }

  public int layerCount() {
    return getTextureCount();
  }

  public int getFrameCount() {
    return frames.length;
  }

  public Size getFrameSize(int i) {
    return frames[i];
  }

  public Texture[] getTextures() {
    return textures;
  }

  public static Bitmap loadBitmap(AssetManager am, Texture t) throws IOException {
    InputStream in = am.open(t.path);
    try {
      return BitmapFactory.decodeStream(in);
    } finally {
      in.close();
    }
  }

  /** Gives every texture a GL name. */
  public void createTextures(GL10 gl) {
    int[] names = new int[textures.length];
    gl.glGenTextures(names.length, names, 0);
    for (int i = 0; i < names.length; ++i) {
      textures[i].name = names[i];
    }
  }

  /** Uploads bmp (ARGB_8888) as the image of t, naming t first if needed. */
  public void uploadBitmap(GL10 gl, Texture t, Bitmap bmp) {
    if (t.name == 0) {
      int[] name = new int[1];
      gl.glGenTextures(1, name, 0);
      t.name = name[0];
    }
    ByteBuffer pixels = ByteUtil.allocate(bmp.getWidth() * bmp.getHeight() * 4);
    bmp.copyPixelsToBuffer(pixels);
    pixels.position(0);
    gl.glBindTexture(GL10.GL_TEXTURE_2D, t.name);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
    gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bmp.getWidth(), bmp.getHeight(), 0,
        GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
  }

  private void load(GL10 gl, Texture t) throws IOException {
    Bitmap bmp = loadBitmap(assets, t);
    uploadBitmap(gl, t, bmp);
    bmp.recycle();
  }

  /** Makes texture i resident: decodes it from its asset and uploads it unless it already is. */
  public void loadTexture(GL10 gl, int i) {
    if (textures[i].name != 0) {
      return;
    }
    try {
      load(gl, textures[i]);
    } catch (IOException e) {
      throw new RuntimeException(textures[i].path, e);
    }
  }

  /** Decodes and uploads every texture. */
  public void loadTextures(GL10 gl) throws IOException {
    for (Texture t : textures) {
      load(gl, t);
    }
  }

  /** Makes textures [from, to) resident. */
  public void drawFilled(GL10 gl, int from, int to) {
    for (int i = from; i < to; ++i) {
      loadTexture(gl, i);
    }
  }

  /** Releases the resident textures of [from, to). */
  public void drawEmpty(GL10 gl, int from, int to) {
    for (int i = from; i < to; ++i) {
      if (textures[i].name != 0) {
        gl.glDeleteTextures(1, new int[] {textures[i].name}, 0);
        textures[i].name = 0;
      }
    }
  }

  /**
   * Releases every texture: a new GL context starts with none, and the loading screen then loads
   * what the next scene needs (the sheets are never all resident at once).
   */
  public void drawTextures(GL10 gl) {
    drawEmpty(gl, 0, getTextureCount());
  }

  public void draw(GL10 gl) {
    drawTextures(gl);
  }
}
