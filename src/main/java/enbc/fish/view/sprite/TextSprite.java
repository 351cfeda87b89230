package enbc.fish.view.sprite;

import enbc.fish.engine.render.Font;
import enbc.fish.engine.render.Material;
import enbc.fish.engine.render.Mesh;
import enbc.fish.engine.render.Renderer;
import enbc.fish.engine.texture.Size;

/**
 * TextSprite is a type of Sprite specifically for rendering dynamic text.
 */
public final class TextSprite extends StaticSprite {

  /** Font to use for rendering the mesh */
  private Font font;

  /**
   * Create a new text mesh.
   * 
   * @param renderer
   *          Used for mesh and texture updates and rendering
   * @param size
   *          Size of the bitmap texture file
   * @param font
   *          Font to use when rendering
   * @param mesh
   *          Initial mesh content
   */
  public TextSprite(Renderer renderer, Size size, Font font, Mesh mesh) {
    super(renderer, size, mesh);
    this.font = font;
  }

  /**
   * Create a new text mesh.
   * 
   * @param renderer
   *          Used for mesh and texture updates and rendering
   * @param size
   *          Size of the bitmap texture file
   * @param font
   *          Font to use when rendering
   * @param mesh
   *          Initial mesh content
   * @param material
   *          Material to use for this sprite
   */
  public TextSprite(Renderer renderer, Size size, Font font, Mesh mesh,
      Material material) {
    super(renderer, size, mesh, material);
    this.font = font;
  }

  /**
   * Change the font for rendering this text mesh
   * 
   * @param font
   *          New font to use for rendering
   */
  public final void setFont(Font font) {
    this.font = font;
    // Only flags the mesh; the text is not rewritten with the new font until setText is called.
    dirty = true;
  }

  /** Vertical offset applied in proportion to the pivot */
  private float offset;

  /**
   * Update the mesh with new text.
   * 
   * @param text
   *          New text to render through the mesh
   */
  public final void setText(String text) {
    // The text goes into the mesh before the renderer updates the sprite from it; dirty then makes
    // the next refresh upload it.
    renderer.writeText(font, text, mesh);
    renderer.updateSprite(this, mesh);
    dirty = true;
  }

  /**
   * Compute the draw position from the pivot, lowered by the text offset.
   * 
   * @param px
   *          x-coordinate of point relative to sprite to position
   * @param py
   *          y-coordinate of point relative to sprite to position
   */
  @Override
  public final void layout(float px, float py) {
    drawX = -px * width + x;
    // The offset is scaled by the pivot, so it has no effect at py = 0. Example: py = 1, height =
    // 20, y = 50, offset = 4 gives drawY = -20 + 50 - 4 = 26.
    drawY = -py * height + y - (offset * py);
  }

  public final void setOffset(float offset) {
    // Takes effect on the next layout call, from setBounds or refresh.
    this.offset = offset;
  }

}
