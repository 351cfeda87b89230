package enbc.fish.engine.render;

/**
 * Draw settings shared by sprites: the depth they are drawn at.
 */
public class Material {

  public float depth;

  public void reset() {
    depth = 0;
  }

  public void setDepth(float depth) {
    this.depth = depth;
  }
}
