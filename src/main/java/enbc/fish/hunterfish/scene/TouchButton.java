package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Touch button sprite.
 */
public final class TouchButton extends Widget {
  private Frame sprite;
  // Zone hit when the touch went down, -1 for none.
  private int touchState;

  /**
   * Create touch button.
   *
   * @param game main class.
   */
  public TouchButton(final GameWorld game) {
    this.touchState = -1;
    sprite = game.loadFrame(391);
    active = false;

    // Set size of widget to be that of the sprite.
    width = sprite.getWidth();
    height = sprite.getHeight();

    // Set pivot to center of sprite.
    setPivot(0.5F, 0.5F);
  }

  /**
   * Get button zone pressed.
   *
   * @param x screen x coordinate
   * @param y y screen coordinate
   * @return pressed zone
   */
  private int hitTest(final float x, final float y) {
    final float lx = toLocalX(x);
    final float ly = toLocalY(y);

    // Zone 1 is a strip 240 wide, centred horizontally, from 18 to 67 in local y.
    final float dx = lx - width / 2.0F;
    final float dy = ly - 18.0F;

    if (Math.abs(dx) < 120.0F && dy > 0 && dy < 49.0F) {
      // Central strip of the button.
      return 1;
    }

    // Zone 0 is a 65 by 65 square inside the far corner, bounds exclusive. It is tested second, so
    // the strip wins where the two overlap.
    final float cx = lx - width;
    final float cy = ly - height;

    if (cx < 0 && cx > -65.0F && cy < 0 && cy > -65.0F) {
      // Within 65 units of the far corner of the button.
      return 0;
    } else {
      return -1;
    }
  }

  /**
   * Handles touch event.
   */
  public int handleTouch(final float x, final float y, final int type) {
    switch (type) {
    case MotionEvent.ACTION_DOWN:
      // Other actions, such as moves, return -1 and keep the zone recorded on down.
      touchState = hitTest(x, y);
      break;
    case MotionEvent.ACTION_UP:
      // Report the zone only if touch went down and up in the same zone.
      if (touchState == hitTest(x, y)) {
        // A release after a down outside both zones reports nothing.
        if (touchState != -1) {
          return touchState;
        }
      }
      break;
    }

    return -1;
  }

  /**
   * Render button sprite.
   */
  @Override
  protected void drawContent(final GL10 gl) {
    sprite.draw(gl);
  }
}
