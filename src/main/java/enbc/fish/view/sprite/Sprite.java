package enbc.fish.view.sprite;

import enbc.fish.engine.display.DisplayObject;
import enbc.fish.engine.render.Material;
import enbc.fish.engine.render.Mesh;
import enbc.fish.engine.render.Renderer;
import enbc.fish.engine.texture.Size;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprites represent drawable display objects with a mesh, material, and
 * texture.
 */
public class Sprite extends DisplayObject {

  /**
   * Shared by every sprite built without a material, so changes made through getMaterial on any of
   * them show up in all of them.
   */
  private static final Material defaultMaterial;

  static {
    defaultMaterial = new Material();
    defaultMaterial.reset();
    defaultMaterial.setDepth(0.0F);
  }

  /** Material to use for this sprite. */
  protected Material material = defaultMaterial;

  /** Mesh defining the triangles to render */
  protected Mesh mesh;

  /** Renderer for processing mesh and texture data */
  protected Renderer renderer;

  /** True if the mesh content has changed since the last frame */
  protected boolean dirty = true;

  /** Timestamp noting when this sprite was last updated */
  protected long lastUpdate;

  /**
   * Create a new sprite.
   * 
   * @param renderer
   *          Renderer for mesh and texture updates
   * @param size
   *          Size of the factory-provided texture file
   * @param mesh
   *          Initial mesh content
   */
  public Sprite(Renderer renderer, Size size, Mesh mesh) {
    this.drawMode = GL10.GL_TRIANGLES;
    this.renderer = renderer;
    // Starts in step with the renderer's current time; dirty is still true, so the first refresh
    // uploads the mesh anyway.
    this.lastUpdate = renderer.getTime();
    this.mesh = mesh;
    this.size = size;
  }

  /**
   * Create a new sprite.
   * 
   * @param renderer
   *          Renderer for mesh and texture updates
   * @param size
   *          Size of the factory-provided texture file
   * @param mesh
   *          Initial mesh content
   * @param material
   *          Material to use for this sprite
   */
  public Sprite(Renderer renderer, Size size, Mesh mesh, Material material) {
    this.drawMode = GL10.GL_TRIANGLES;
    this.renderer = renderer;
    this.lastUpdate = renderer.getTime();
    this.mesh = mesh;
    this.size = size;
    this.material = material;
  }

  /**
   * Replace the buffers of this sprite.
   * 
   * @param texCoords
   *          First buffer of the sprite
   * @param vertices
   *          Updated vertices as an nio ByteBuffer
   * @param indices
   *          Number of elements to draw
   */
  public final void setBuffers(ByteBuffer texCoords, ByteBuffer vertices, int indices) {
    this.texCoords = texCoords;
    this.vertices = vertices;
    this.indexCount = indices;
  }

  /**
   * Set the sprite bounds on the canvas.
   * 
   * @param width
   *          Width of the sprite
   * @param height
   *          Height of the sprite
   * @param x
   *          Horizontal position of the sprite pivot
   * @param y
   *          Vertical position of the sprite pivot
   */
  public final void setBounds(float width, float height, float x, float y) {
    this.width = width;
    this.height = height;
    this.x = x;
    this.y = y;
    // Recomputes the draw position from the new bounds with the current pivot; subclasses such as
    // TextSprite override layout.
    layout(this.pivotX, this.pivotY);
  }

  /**
   * Update sprite, mesh and texture.
   * 
   * @param gl
   *          OpenGL rendering interface
   */
  @Override
  public final void draw(GL10 gl) {
    // Refresh first so this frame draws the freshly uploaded mesh and layout.
    refresh(gl);
    super.draw(gl);
  }

  /**
   * Synchronize sprite mesh and texture.
   * 
   * @param gl
   *          OpenGL rendering interface
   */
  public final void refresh(GL10 gl) {
    // Synchronize the mesh data with the renderer if stale
    if (dirty || renderer.saveTo(this)) {
      // With dirty set, the || skips renderer.saveTo, so that call only runs for sprites not
      // already marked dirty.
      renderer.upload(this, mesh, gl);
      layout(pivotX, pivotY);
      // Cleared only after the upload and layout, so a sprite marked dirty earlier stays pending
      // until the next refresh.
      dirty = false;
    }
  }

  /**
   * Retrieve material settings
   * 
   * @return the material settings of this sprite
   */
  public final Material getMaterial() {
    return material;
  }

  /**
   * Retrieve the timestamp of the last content change
   * 
   * @return time of last sprite or mesh change.
   */
  public final long getLastUpdate() {
    return lastUpdate;
  }

  /**
   * Retrieve whether the sprite mesh is out of date with the renderer.
   * 
   * @return true if the mesh needs to be updated
   */
  public final boolean isDirty() {
    // Also true when the renderer's time differs from lastUpdate, even if markDirty was never
    // called.
    return dirty || renderer.hasChanged(lastUpdate);
  }

  /** Schedule the sprite to be refresh the sprite data on the next render. */
  public final void markDirty() {
    dirty = true;
  }

  /**
   * Set the rendered loaded time for this sprite.
   * 
   * @param t
   *          Rendered loaded time of canvas and mesh
   */
  public final void setLastUpdate(long t) {
    lastUpdate = t;
  }
}
