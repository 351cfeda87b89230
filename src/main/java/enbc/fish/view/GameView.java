package enbc.fish.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import enbc.fish.engine.GameConfig;
import enbc.fish.engine.Preferences;
import enbc.fish.engine.Sound;
import enbc.fish.engine.camera.Camera;
import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.animation.Animation;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.hunterfish.GameScreenConfig;

import javax.microedition.khronos.opengles.GL10;

/**
 * GameView is a subclass of Clock that manages the simulation update timing
 * and also holds a reference to the resources of the application context.
 */
public class GameView extends Clock {

  /**
   * Static and returned by toScreenPoint, so every call and every instance overwrites the same two
   * slots.
   */
  static final float[] tmp = new float[2];

  /**
   * Static, so it affects every GameView; advance then reports a fixed 50 ms step.
   */
  public static boolean fastForward = false;

  /** Application resources for initialization and access */
  protected Resources resources;

  /** Application context */
  protected Context context;

  /** Screen handler for message sending */
  protected Handler handler;

  /** The number of elapsed milliseconds between frames */
  private long elapsed;

  /** Camera providing the screen offset */
  protected Camera camera;
  
  /** Spritesheet for application assets */
  public SpriteSheet assets;
  
  /** Sound player */
  protected Sound soundPlayer;
  
  protected boolean initPending;

  /** Elapsed time relative to a 50 ms frame */
  private float delta;

  private boolean paused;

  public GameView(Context context, Handler handler, Camera camera,
	  SpriteSheet ss) {
    this.context = context;
    this.resources = context.getResources();
    this.handler = handler;
    initPending = true;
    this.camera = camera;
    assets = ss;
    // Capacity equals the sheet's frame count; enqueue drops any index past that.
    queue = new int[assets.getFrameCount()];
    queueSize = 0;
  }

  /**
   * Stretch or shrink a Frame to fit the layout view
   * 
   * @param frame
   *          bitmap frame
   */
  public static void fitFrame(Frame frame) {
    Size size = frame.getSize();
    // Wider than the target ratio: scale uniformly by height and let the width overflow; otherwise
    // stretch each axis to fill.
    if (size.width / size.height > GameConfig.aspectRatio) {
      frame.setScale(GameConfig.screenHeight / size.height);
    } else {
      frame.setScaleXY(GameConfig.screenWidth / size.width,
          GameConfig.screenHeight / size.height);
    }
  }

  /**
   * Stretch or shrink a Frame to fit the screen width.
   * 
   * @param frame
   *          bitmap frame
   */
  public static void fitFrameWidth(Frame frame) {
    Size size = frame.getSize();
    frame.setScaleXY(GameConfig.screenWidth / size.width, 1);
  }

  /**
   * Scale a value to fit the screen width.
   * 
   * @param v
   *          the value to scale
   * @return the scaled value that fits in the screen width
   */
  public static float scaleValue(float v) {
    return GameScreenConfig.scaleX * v;
  }

  /**
   * Fit a Frame into the view, stretching the height and width if need be.
   * 
   * @param frame
   *          bitmap frame to be stretched
   */
  public static void centerFrame(Frame frame) {
    Size size = frame.getSize();
    frame.setScaleXY(GameConfig.screenWidth / size.width, 
        GameConfig.screenHeight / size.height);
  }

  /**
   * Get the height of the screen in units.
   * 
   * @return the number of vertical units in the screen
   */
  public static float getUnitHeight() {
    return GameScreenConfig.scaleY;
  }

  /**
   * Get the width of the screen in units.
   * 
   * @return the number of horizontal units in the screen
   */
  public static float getUnitWidth() {
    return GameScreenConfig.scaleX;
  }

  /**
   * Get the horizontal unit scale of the screen.
   * 
   * @return the horizontal scale factor
   */
  public static float getUnitScale() {
    return GameScreenConfig.scaleX;
  }

  /**
   * Stretch a canvas to fit the layout view.
   * 
   * @param canvas
   *          canvas for OpenGL rendering
   */
  public static void fitViewport(Canvas canvas) {
    // Fit game to screen, based on an 800x480 layout
    if (1.6666666F > GameConfig.aspectRatio) {
      // Example: at 1024x768 (ratio 1.33) the scale is 768/480 = 1.6 on both axes; at 1280x720 it
      // is 1.6 by 1.5.
      canvas.setScale(GameConfig.screenHeight / 480.0F);
    } else {
      canvas
          .setScaleXY(GameConfig.screenWidth / 800.0F,
              GameConfig.screenHeight / 480.0F);
    }
  }

  /**
   * Return the x-Coordinate corresponding to the screen request.
   * 
   * @param col
   *          The number of column units to get the x-Coordinate for
   * @return col as an x-Coordinate
   */
  public final float toScreenX(float col) {
    return GameScreenConfig.scaleX * col
        + camera.getOffsetX();
  }

  /**
   * Load the six-frame animation starting at frame 308.
   * 
   * @return the animation built from the loaded frames
   */
  public final Animation loadAnimation() {
    Frame[] frames = new Frame[6];
    for (int i = 0; i < 6; ++i) {
      // Loads frames 308 to 313 of the sheet.
      frames[i] = new Frame(assets.getFrameSize(i + 308));
    }
    return new Animation(frames);
  }

  public Sound createSound(boolean enabled) {
    return null;
  }

  public final void setLastTime(long time) {
    // Locks like advance, reset and resume, so lastTime is never changed in the middle of a
    // timestep.
    synchronized (this) {
      lastTime = time;
    }
  }

  /**
   * Draw the mesh with its center at the center of the canvas.
   * 
   * @param canvas
   *          OpenGL rendering interface
   */
  public final void drawCentered(Canvas canvas) {
    drawAt(canvas, 0.5f, 0.5f, 0.5f, 0.5f, 0, 0);
  }

  /**
   * Draw the mesh with a horizontal pivot of 0.5 at the given point.
   * 
   * @param canvas
   *          OpenGL rendering interface
   * @param pivotY
   *          Vertical pivot, 0 is bottom, 1 is top
   * @param col
   *          Column coordinate of point to draw
   * @param row
   *          Row coordinate of point to draw
   */
  public final void drawAligned(Canvas canvas, float pivotY,
      float col, float row) {
    drawAt(canvas, 0.5f, pivotY, col, row, 0, 0);
  }

  /**
   * Draw the mesh according to the specified alignment and offset.
   * 
   * @param canvas
   *          OpenGL rendering interface
   * @param pivotX
   *          Horizontal pivot, 0 is left, 1 is right
   * @param pivotY
   *          Vertical pivot, 0 is bottom, 1 is top
   * @param col
   *          Column coordinate of point to draw
   * @param row
   *          Row coordinate of point to draw
   * @param dx
   *          Optional x-offset
   * @param dy
   *          Optional y-offset
   */
  public final void drawAt(Canvas canvas, float pivotX, float pivotY,
      float col, float row, float dx, float dy) {
    // Example: scaleX = 10, col = 3, camera offset 5 gives 35, then the canvas pivot offset is
    // subtracted and dx added.
    float left = toScreenX(col)
        - canvas.offsetX(pivotX) + dx;
    float top = toScreenY(row)
        - canvas.offsetY(pivotY) + dy;
    canvas.setPosition(left, top);
  }

  protected int[] queue;
  private int queueSize;

  public final void flushQueue(GL10 gl) {
    // Every queued index is loaded, duplicates included, before the queue is emptied.
    if (this.queueSize > 0) {
      for (int i = 0; i < queueSize; ++i) {
        assets.loadTexture(gl, queue[i]);
      }
      queueSize = 0;
    }
  }

  /**
   * Populate a destination location for a transformation.
   * 
   * @param out
   *          Array receiving the transformed point
   * @param i
   *          index to start writing to
   * @param ax
   *          x coordinate
   * @param ay
   *          y coordinate
   */
  public final void toScreenXY(float[] out, int i, float ax, float ay) {
    float x = toScreenX(ax);
    float y = toScreenY(ay);

    // Needs at least i + 2 slots in out.
    out[i] = x;
    out[i + 1] = y;
  }

  /**
   * Return a Coordinate point corresponding the screen request.
   * 
   * @param ax
   *          The number of column units to get the x-Coordinate for
   * @param ay
   *          The number of row units to get the y-Coordinate for
   * @return a shared array holding the coordinates of ax and ay
   */
  public final float[] toScreenPoint(float ax, float ay) {
    float x = toScreenX(ax);
    float y = toScreenY(ay);
    tmp[0] = x;
    tmp[1] = y;
    // The returned array is shared; copy the values before the next call.
    return tmp;
  }

  /**
   * Load an array of frames
   * 
   * @param first
   *          absolute id of first frame to load
   * @param count
   *          Number of frames to load
   * @return an array of frames sequentially loaded from first
   */
  public final Frame[] loadFrameRange(int first, int count) {
    Frame[] ret = new Frame[count];
    for (int i = 0; i < count; ++i) {
      ret[i] = new Frame(assets.getFrameSize(first + i));
    }
    return ret;
  }

  /**
   * Return the y-Coordinate corresponding the screen request.
   * 
   * @param row
   *          The number of rows to get the y-Coordinate for
   * @return row as an y-Coordinate
   */
  public final float toScreenY(float row) {
    return GameScreenConfig.scaleY * row
        + camera.getOffsetY();
  }
  
  /**
   * Load a frame from a packed rectangle sprite sheet.
   * 
   * @param index
   *          the number of the frame
   * @return a frame from the loaded file with the given index
   */
  public final Frame loadFrame(int index) {
    return new Frame(assets.getFrameSize(index));
  }

  /**
   * Draw with the pivot (0, 0) at the origin of the game canvas.
   * 
   * @param canvas
   *          OpenGL rendering interface
   */
  public final void drawAtOrigin(Canvas canvas) {
    drawAt(canvas, 0, 0, 0, 0, 0, 0);
  }

  public final void setSoundPlaying(boolean playing) {
    Sound player = soundPlayer;
    if (player != null) {
      if (playing)
        player.start();
      else
        player.stop();
    }
  }

  /**
   * Load an array of centered frames
   * 
   * @param first
   *          absolute id of first frame to load
   * @param count
   *          Number of frames to load
   * @return an array of frames sequentially loaded from first
   */
  public final Frame[] loadCenteredFrames(int first, int count) {
    Frame[] ret = new Frame[count];
    for (int i = 0; i < count; ++i) {
      ret[i] = new Frame(assets.getFrameSize(first + i));
      ret[i].setPivot(0.5f, 0.5f);
    }
    return ret;
  }

  /**
   * Get the number of elapsed milliseconds since the last frame update.
   * 
   * @return the number of elapsed milliseconds since the last frame
   */
  public final long getElapsed() {
    return elapsed;
  }
  
  /**
   * Load a frame from a packed rectangle sprite sheet.
   * 
   * @param index
   *          frame number to load
   * @return Frame instance of the sprite
   */
  public final Frame loadCenteredFrame(int index) {
    Frame f = new Frame(assets.getFrameSize(index));
    f.setPivot(0.5f, 0.5f);
    return f;
  }

  public final void drawLower(Canvas canvas) {
    drawAt(canvas, 0, 0, 0, 0, 0, 10);
  }

  public final void setSoundEnabled(boolean enabled) {
    // Stored before the player is swapped, so isSoundEnabled already reports the new setting.
    Preferences.putBoolean(context, "sound", enabled);
    Sound oldSound = soundPlayer;
    Sound newSound = createSound(enabled);
    soundPlayer = newSound;
    // The old player is stopped only when it differs from the new one, so a reused instance is not
    // stopped right after being started.
    if (oldSound != null && oldSound != newSound) {
      oldSound.stop();
    }
    if (newSound != null) {
      newSound.start();
    }
  }

  /**
   * Load an array of frames
   * 
   * @param first
   *          absolute id of first frame to load
   * @param count
   *          Number of frames to load
   * @return an array of frames sequentially loaded from first
   */
  public final Frame[] loadFrames(int first, int count) {
    Frame[] ret = new Frame[count];
    for (int i = 0; i < count; ++i) {
      ret[i] = new Frame(assets.getFrameSize(first + i));
    }
    return ret;
  }

  /**
   * Get a sprite frame dimension.
   * 
   * @param id
   *          identifier of the sprite to get frame size information
   * @return a frame from the loaded file with the id
   */
  public final Size getFrameInfo(int id) {
    return assets.getFrameSize(id);
  }

  public final void drawTopCenter(Canvas canvas) {
    drawAt(canvas, 0, 1, 0, 1, 0, 0);
  }

  public final void drawRightUpper(Canvas canvas) {
    drawAt(canvas, 0, 1, 0, 1, 0, -10);
  }

  public final void enqueue(int i) {
    if (queueSize < queue.length) {
      // When the queue is full the index is silently ignored.
      queue[queueSize++] = i;
    }
  }

  /**
   * Get the Android resources accessor.
   * 
   * @return application resources
   */
  public final Resources getResources() {
    return resources;
  }

  public final void drawRight(Canvas canvas) {
    drawAt(canvas, 1, 0, 1, 0, 0, 0);
  }

  /**
   * Send a message via the messaging handler.
   * 
   * @param m
   *          message type
   */
  public final void postMessage(int m) {
    Message msg = handler.obtainMessage(m, 0, 0);
    handler.sendMessage(msg);
  }

  public final void drawRightLower(Canvas canvas) {
    drawAt(canvas, 1, 0, 1, 0, 0, 10);
  }

  public final boolean isSoundEnabled() {
    // Sound counts as enabled when the preference has never been set.
    return Preferences.getBoolean(context, "sound", true);
  }

  public final float getDelta() {
    return delta;
  }

  public final void drawFull(Canvas canvas) {
    drawAt(canvas, 1, 1, 1, 1, 0, 0);
  }

  public final void drawFullUpper(Canvas canvas) {
    drawAt(canvas, 1, 1, 1, 1, 0, -10);
  }

  public final Size[] getSizes() {
    Size[] sizes = new Size[3];
    for (int i = 0; i < 3; ++i) {
      // Reads frame sizes 544 to 546.
      sizes[i] = getFrameInfo(i + 544);
    }
    return sizes;
  }

  public final SpriteSheet getAssets() {
    return assets;
  }

  public final void drawCenter(Canvas canvas) {
    drawAt(canvas, 0.5f, 0.5f, 0.5f, 0.5f, 0, 0);
  }
  
  public final void drawCenterLower(Canvas canvas) {
    drawAt(canvas, 0.5f, 0.5f, 0.5f, 0.5f, 0, 20);
  }

  /**
   * With initPending set, the next advance takes its own time as lastTime, so the first step after
   * reset has elapsed 0.
   */
  public final void reset() {
    synchronized (this) {
      initPending = true;
      paused = true;
      elapsed = 0;
      delta = 0;
    }
  }

  public final void refreshSound() {
    Sound oldSound = soundPlayer;
    Sound newSound = createSound(Preferences.getBoolean(
        context, "sound", true));
    soundPlayer = newSound;
    if (oldSound != null && oldSound != newSound) {
      oldSound.stop();
    }
    if (newSound != null) {
      newSound.start();
    }
  }

  /**
   * Resume from a paused state
   */
  public final void resume() {
    synchronized (this) {
      paused = false;
      // The next advance measures from this moment, so paused time is not counted, provided
      // advance is given times on the same clock.
      lastTime = System.currentTimeMillis();
    }
  }

  /**
   * Applies one timestep and returns the elapsed milliseconds it added to totalTime, or 0 when the
   * time went backwards.
   */
  public final long advance(long t) {
    synchronized (this) {
      // On the first call after construction or reset, elapsed comes out as 0.
      if (initPending) {
        lastTime = t;
        initPending = false;
      }

      if (fastForward) {
        elapsed = 50;
        delta = 1;
      } else {
        elapsed = t - lastTime;
        // Delta is counted in 50 ms frames: elapsed 75 gives 1.5.
        delta = elapsed / 50.0f;
      }
      lastTime = t;

      // A backwards time step clamps delta to 0 and leaves totalTime unchanged, but getElapsed
      // still returns the negative value.
      if (delta < 0) {
        delta = 0;
      } else {
        totalTime += elapsed;
        return elapsed;
      }
    }
    return 0;
  }

  public final Context getContext() {
    return context;
  }

}
