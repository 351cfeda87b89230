package enbc.fish.engine.render;

/**
 * Text style: typeface family (registered with the Renderer), size in pixels and ARGB colour.
 */
public class Font {

  public final String family;
  public final int size;
  public final int color;

  public Font(String family, int size, int color) {
    this.family = family;
    this.size = size;
    this.color = color;
  }
}
