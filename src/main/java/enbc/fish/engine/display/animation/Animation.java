package enbc.fish.engine.display.animation;

import enbc.fish.engine.display.Displayable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Flip-book: shows frame i during time unit i.
 */
public class Animation {

  private final Displayable[] frames;
  private float time;

  public Animation(Displayable[] frames) {
    this.frames = frames;
  }

  /**
   * Moves on by dt; once past the end it stops at the end and returns the time left over
   * (otherwise 0), so a looping caller can rewind and advance by it.
   */
  public float advance(float dt) {
    time += dt;
    if (time > frames.length) {
      float over = time - frames.length;
      time = frames.length;
      return over;
    }
    return 0;
  }

  public int getIndex() {
    return Math.min((int) time, frames.length - 1);
  }

  public boolean isComplete() {
    return time >= frames.length;
  }

  public void rewind() {
    time = 0;
  }

  /** Starts from the first frame. */
  public void play() {
    rewind();
  }

  public void draw(GL10 gl) {
    frames[getIndex()].draw(gl);
  }
}
