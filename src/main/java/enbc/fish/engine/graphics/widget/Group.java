package enbc.fish.engine.graphics.widget;

import enbc.fish.engine.display.Canvas;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Container drawing its children laid out left to right, spacing apart and centred vertically;
 * createGroup's group is laid out on its first draw, once its owner has set the spacing.
 */
public class Group extends Widget {

  public float spacing;
  public float halfHeight;
  protected int index;
  private final ArrayList<Canvas> children = new ArrayList<Canvas>();
  private boolean invalid;

  public Group() {
  }

  public Group(float height, float width, int index) {
    this.height = height;
    this.width = width;
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  public boolean isActive() {
    return active;
  }

  /** A group holding a then b. */
  protected Group createGroup(Canvas a, Canvas b) {
    Group g = new Group();
    g.children.add(a);
    g.children.add(b);
    g.invalid = true;
    return g;
  }

  @Override
  protected void drawContent(GL10 gl) {
    if (invalid) {
      invalid = false;
      height = 0;
      for (Canvas c : children) {
        height = Math.max(height, c.getScaledHeight(1));
      }
      halfHeight = height * 0.5f;
      width = 0;
      for (Canvas c : children) {
        c.setPivot(0, 0.5f);
        c.setPosition(width, halfHeight);
        width += c.getScaledWidth(1) + spacing;
      }
      width -= spacing;
    }
    for (Canvas c : children) {
      c.draw(gl);
    }
  }
}
