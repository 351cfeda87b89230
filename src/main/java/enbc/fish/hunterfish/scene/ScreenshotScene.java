/*
 * Menu drawn over the queued scene with a title, a logo and three buttons. The shop and start
 * buttons request that the current frame be saved as a PNG on external storage, and the quit
 * button returns to the game. A press only sets mode. The save happens in the next draw(), after
 * the queued scene is drawn and before this menu is drawn, so the file holds the scene underneath
 * without the menu. After a save that returns a path, draw() switches back to the game.
 */
package enbc.fish.hunterfish.scene;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;

import enbc.fish.engine.GameConfig;
import enbc.fish.engine.Scene;
import enbc.fish.engine.graphics.logo.LogoSprite;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.ui.Button;
import enbc.fish.engine.ui.ButtonEvent;
import enbc.fish.engine.ui.ButtonListener;
import enbc.fish.engine.util.PixelBuffer;
import enbc.fish.engine.util.PngWriter;
import enbc.fish.hunterfish.GameWorld;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu scene that can save the screen contents as a PNG file.
 */
public final class ScreenshotScene extends TimedScene implements ButtonListener {
  private final static int NONE = -1;
  private final static int SHOP = 0;
  private final static int START = 1;

  private int mode;
  private Frame title;
  private LogoSprite logo;
  private Button shopButton;
  private Button startButton;
  private Button quitButton;

  /**
   * Constructor.
   *
   * @param game - world.
   */
  public ScreenshotScene(final GameWorld game, final SceneListener sceneListener) {
    super(game, 13, sceneListener);

    title = game.loadFrame(558);
    logo = new LogoSprite(game.getSizes());

    shopButton = new Button(game.getFrameInfo(542), game.getFrameInfo(543),
        0);
    shopButton.setTouchPadding(6.0F);
    
    startButton = new Button(game.getFrameInfo(540), game.getFrameInfo(541),
        1);
    startButton.setTouchPadding(6.0F);

    quitButton = new Button(game.getFrameInfo(186), game.getFrameInfo(187),
        2);
    quitButton.setTouchPadding(15.0F);

    initTouchHandler(new Button[] {shopButton, startButton, quitButton});

    mode = NONE;

    GameWorld.getUnitScale();
    GameWorld.getUnitHeight();

    game.drawCenterLower(title);

    startButton.setPosition(99.0F, 68.0F);
    shopButton.setPosition(386.0F, 68.0F);
    quitButton.setPosition(592.0F, 349.0F);
  }

  /**
   * Saves current screen buffer to file.
   */
  private static String saveScreenshot(final GL10 gl, final String name) {
    // The buffer covers the full display in pixels, read from the bottom-left corner as RGBA
    // bytes. The method returns the file's absolute path, or null when writing throws IOException.
    final int w = GameConfig.metrics.widthPixels;
    final int h = GameConfig.metrics.heightPixels;
    final PixelBuffer buffer = new PixelBuffer(w, h);
    gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, IntBuffer.wrap(buffer.pixels));

    try {
      File dir = Environment.getExternalStorageDirectory();
      File file = new File(dir, name);
      Bitmap bitmap = buffer.toBitmap();
      Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
      PngWriter.write(bitmap, file);
      return file.getAbsolutePath();
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    return null;
  }

  /**
   * Handle button press.
   */
  @Override
  public void onButtonEvent(final ButtonEvent event) {
    switch (event.getType()) {
    case 0:
      mode = SHOP;
      break;
    case 1:
      mode = START;
      break;
    case 2:
      // The quit button returns to the game.
      GameWorld game = (GameWorld) world;
      game.getSceneManager().showGame();
      break;
    }
  }

  @Override
  public void draw(final GL10 gl) {
    final Scene previousScene = nextScene;
    if (previousScene != null) {
      previousScene.draw(gl);
    }

    boolean external = false;
    // One save per press: the mode goes back to NONE after the save.
    switch (mode) {
    case SHOP:
      // Each button writes to its own fixed file name, so every save replaces the file from the
      // previous save.
      final String shopName = saveScreenshot(gl, "/banca/fishtemp.png");
      if (shopName != null) {
        ((GameWorld) world).getContext();
        external = true;
      }
      break;
    case START:
      final String startName = saveScreenshot(gl, "/banca/fish.png");
      if (startName != null) {
        external = true;
      }
      break;
    }
    // Cleared every frame, so a press triggers at most one save.
    mode = NONE;
    // Background picture.
    title.bind(gl);
    title.render(gl);

    logo.draw(gl);
    quitButton.draw(gl);
    shopButton.draw(gl);
    startButton.draw(gl);
    gl.glPopMatrix();

    // The switch to the game happens only after the menu has been drawn, and only when a save
    // returned a path.
    if (external) {
      GameWorld game = (GameWorld) world;
      game.getSceneManager().showGame();
    }

    countFrame();
  }

  @Override
  public void onDialChanged(final boolean on) {
    GameWorld game = (GameWorld) world;
    game.setSoundEnabled(on);
  }

  /**
   * Handle touch event.
   */
  @Override
  public boolean onTouch(final float x, final float y, final MotionEvent event) {
    // Touches are mapped into the title frame's local space before the buttons are hit-tested.
    return super.onTouch(title.toLocalX(x), title.toLocalY(y), event);
  }

  @Override
  public void onEnter() {
    super.onEnter();
    // Drops any save request left over from before the scene was entered.
    mode = NONE;
  }
}
