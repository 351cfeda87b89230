package enbc.fish.engine.camera;

import enbc.fish.engine.GameConfig;

import javax.microedition.khronos.opengles.GL10;

/**
 * The current GL interface and where the view's (0, 0) lies: the projection is centred on the
 * screen, so the left bottom corner is at minus half the view size.
 */
public class Camera {

  public GL10 gl;

  public float getOffsetX() {
    return -GameConfig.viewWidth / 2;
  }

  public float getOffsetY() {
    return -GameConfig.viewHeight / 2;
  }
}
