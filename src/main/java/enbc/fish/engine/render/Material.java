package enbc.fish.engine.render;

/**
 * Draw settings shared by sprites: a depth, which the 2-D drawing does not use.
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
