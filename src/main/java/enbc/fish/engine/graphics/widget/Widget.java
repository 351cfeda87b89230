package enbc.fish.engine.graphics.widget;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.event.Event;

/**
 * Canvas with UI state: an id, an active flag, the size it was laid out with, and a touch area
 * padded by setSpacing.
 */
public abstract class Widget extends Canvas implements Event {

  public boolean active;
  public int id;
  public float initialWidth, initialHeight;
  public float center;
  protected float padding;

  public int getId() {
    return id;
  }

  /** Touch padding around the widget. */
  public void setSpacing(float padding) {
    this.padding = padding;
  }

  /** Records the current size as the laid out one. */
  public void updateBounds() {
    initialWidth = width;
    initialHeight = height;
    center = height * 0.5f;
  }

  /** True if the visible widget, padded, holds the parent-space point (x, y). */
  public boolean contains(float x, float y) {
    float lx = toLocalX(x);
    float ly = toLocalY(y);
    return visible && lx >= -padding && lx <= width + padding && ly >= -padding
        && ly <= height + padding;
  }
}
