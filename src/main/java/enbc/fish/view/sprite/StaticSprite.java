package enbc.fish.view.sprite;

import enbc.fish.engine.render.Material;
import enbc.fish.engine.render.Mesh;
import enbc.fish.engine.render.Renderer;
import enbc.fish.engine.texture.Size;

/**
 * Concrete sprite with the default behaviour of Sprite.
 */
public class StaticSprite extends Sprite {

  /**
   * Create a new sprite.
   * 
   * @param renderer
   *          Renderer for mesh and texture updates
   * @param size
   *          Size of the bitmap texture file
   * @param mesh
   *          Initial mesh content
   */
  public StaticSprite(Renderer renderer, Size size, Mesh mesh) {
    // Passes straight through, so this sprite uses the shared default material.
    super(renderer, size, mesh);
  }

  /**
   * Create a new sprite.
   * 
   * @param renderer
   *          Renderer for mesh and texture updates
   * @param size
   *          Size of the bitmap texture file
   * @param mesh
   *          Initial mesh content
   * @param material
   *          Material to use for this sprite
   */
  public StaticSprite(Renderer renderer, Size size, Mesh mesh, Material material) {
    // The given material applies to this sprite only; the shared default is untouched.
    super(renderer, size, mesh, material);
  }
}
