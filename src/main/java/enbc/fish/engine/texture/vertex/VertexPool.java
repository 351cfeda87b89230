package enbc.fish.engine.texture.vertex;

/**
 * Holds the builder shared by the GL thread.
 */
public final class VertexPool {

  public static final VertexBuilder shared = new VertexBuilder();

  private VertexPool() {
  }
}
