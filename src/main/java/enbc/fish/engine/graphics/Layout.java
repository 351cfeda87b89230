package enbc.fish.engine.graphics;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.frame.Frame;

/**
 * Anchor helpers: each puts the anchor (ax, ay) of a canvas (fractions of its size, which become its
 * pivot) on a point, given directly or as an anchor of another canvas.
 */
public final class Layout {

  private Layout() {
  }

  public static void place(Canvas c, float ax, float ay, float x, float y) {
    c.setPivot(ax, ay);
    c.setPosition(x, y);
  }

  public static void align(Canvas c, float ax, float ay, float x, float y) {
    place(c, ax, ay, x, y);
  }

  /** Anchor (ax, ay) of c on anchor (bx, by) of ref, moved by (dx, dy). */
  public static void align(Canvas c, float ax, float ay, Canvas ref, float bx, float by, float dx,
      float dy) {
    place(c, ax, ay, ref.getXAt(bx) + dx, ref.getYAt(by) + dy);
  }

  public static void align(Canvas c, float ax, float ay, Canvas ref, float bx, float by) {
    align(c, ax, ay, ref, bx, by, 0, 0);
  }

  /** Anchor (fx, fy) of c on the same anchor of ref. */
  public static void align(Canvas c, Canvas ref, float fx, float fy) {
    align(c, fx, fy, ref, fx, fy, 0, 0);
  }

  public static void alignTo(Canvas c, Canvas ref, float fx, float fy) {
    align(c, fx, fy, ref, fx, fy, 0, 0);
  }

  /** Anchor (ax, ay) of c on the local pixel (px, py) of ref. */
  public static void alignTo(Canvas c, float ax, float ay, Frame ref, int px, float py) {
    place(c, ax, ay, ref.getEdge(px), ref.getYAt(py / ref.height));
  }

  public static void attach(Canvas c, float ax, float ay, Canvas ref, float bx, float by) {
    align(c, ax, ay, ref, bx, by, 0, 0);
  }

  public static void attach(Canvas c, float ax, float ay, Canvas ref, float bx, float by, float dx,
      float dy) {
    align(c, ax, ay, ref, bx, by, dx, dy);
  }
}
