package enbc.fish.engine.texture;

/**
 * One texture file of a sprite sheet: its asset path, its pixel size and its GL name (0 while it
 * is not resident).
 */
public class Texture {

  public final String path;
  public final int width, height;
  public int name;

  public Texture(String path, int width, int height) {
    this.path = path;
    this.width = width;
    this.height = height;
  }
}
