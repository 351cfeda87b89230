/*
 * Shows a menu over the queued scene by drawing that scene, a translucent overlay and a background
 * frame, then the buttons and sound dial translated to (centerX, centerY) and rotated by angle
 * degrees. Because the buttons are drawn rotated, onTouch subtracts the same center and rotates
 * the point by -angle with rotationMatrix, so hit tests run in the buttons' unrotated frame.
 * Button events of type 1 are swallowed, the dial switches sound on or off, and onEnter sets the
 * dial to the current sound setting.
 */
package enbc.fish.hunterfish.scene;

import android.util.FloatMath;
import android.view.MotionEvent;

import enbc.fish.engine.Scene;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.sprite.Shadow;
import enbc.fish.engine.ui.Button;
import enbc.fish.engine.ui.ButtonEvent;
import enbc.fish.engine.ui.ButtonListener;
import enbc.fish.engine.ui.Dial;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu whose buttons are drawn rotated over the previous scene.
 */
public final class RotatedMenu extends TimedScene implements ButtonListener {
  private float angle = 7.0F;
  private float centerX = 181.0F;
  private float centerY = 37.0F;

  private Frame background;
  private Button leftButton;
  private Button rightButton;
  private Dial wheel;

  private float[] rotationMatrix;
  private float[] touchPoint;
  private Shadow shadow;

  /**
   * Main constructor.
   *
   * @param game main class.
   */
  public RotatedMenu(final GameWorld game, final SceneListener sceneListener) {
    super(game, 2, sceneListener);

    background = game.loadFrame(409);
    game.drawAligned(background, 0.5F, 0.5F, 0.5F);

    // The initial 181/37 values are replaced here by offsets taken from the background frame.
    centerX = 131.0F + background.getWidthAt(0.0F);
    centerY = 66.0F + background.getHeightAt(0.0F);

    // Translucent black overlay over the previous scene.
    shadow = new Shadow(GameWorld.getUnitScale(),
        GameWorld.getUnitHeight(),
        0x33000000);
    shadow.setDefaultPivot();

    leftButton = new Button(game.getFrameInfo(121),
        game.getFrameInfo(120),
        3);
    rightButton = new Button(game.getFrameInfo(383),
        game.getFrameInfo(382),
        2);

    wheel = new Dial(game.getFrameInfo(387),
        game.getFrameInfo(388),
        ((GameWorld) world).isSoundEnabled(), this);

    Layout.attach(leftButton, 0.0F, 0.0F, rightButton, 0.0F, 1.0F);
    Layout.attach(wheel, 0.0F, 0.0F, leftButton, 1.0F, 0.0F);

    initTouchHandler(new Button[] {leftButton, rightButton, wheel});

    touchPoint = new float[4];

    // Rotation by -angle, used to map touches into the rotated button frame.
    final float radians = (float) Math.toRadians(-angle);
    float dx = FloatMath.cos(radians);
    float dy = FloatMath.sin(radians);

    // Row-major 2x2 rotation by -angle. With angle 7, a local touch at (100, 0) maps to about
    // (99.25, -12.19).
    rotationMatrix = new float[] {
      dx, -dy, dy, dx
    };
  }

  /**
   * Passes every button event except type 1 to the superclass.
   */
  @Override
  public void onButtonEvent(final ButtonEvent event) {
    if (event.getType() == 1) {
      // Ignore this event.
      return;
    }

    super.onButtonEvent(event);
  }

  /**
   * Draw the previous scene, the background and the rotated buttons.
   */
  @Override
  public void draw(final GL10 gl) {
    final Scene previousScene = nextScene;
    if (previousScene != null) {
      previousScene.draw(gl);
    }

    shadow.draw(gl);
    background.draw(gl);

    gl.glPushMatrix();

    gl.glTranslatef(centerX, centerY, 0.0F);
    gl.glRotatef(angle, 0.0F, 0.0F, 1.0F);

    drawTouchHandler(gl);

    gl.glPopMatrix();

    // The flag is cleared before the callback, so the listener is told only once per finish.
    if (finished) {
      finished = false;
      listener.onSceneFinished(this);
    }

    countFrame();
  }

  @Override
  public void onDialChanged(final boolean on) {
    GameWorld game = (GameWorld) world;
    game.setSoundEnabled(on);
  }

  @Override
  public boolean onTouch(final float x, final float y, final MotionEvent event) {
    // These are the same center coordinates used by glTranslatef in draw, so the touch is measured
    // from the rotation pivot.
    touchPoint[0] = x - centerX;
    touchPoint[1] = y - centerY;

    final float[] t1 = touchPoint;
    final float[] rm = rotationMatrix;

    final float[] t2 = touchPoint;
    touchPoint[2] = t1[0] * rm[0] + t1[1] * rm[1];

    touchPoint[3] = t1[0] * rm[2] + t1[1] * rm[3];

    return super.onTouch(t2[2], t2[3], event);
  }

  @Override
  public void onEnter() {
    super.onEnter();
    final GameWorld game = (GameWorld) world;
    wheel.attach(game.isSoundEnabled());
  }
}
