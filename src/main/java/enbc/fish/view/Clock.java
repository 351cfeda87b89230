package enbc.fish.view;

/**
 * A timekeeper for a model instance to track timing events during the
 * simulation update.
 */
public class Clock {

  /**
   * The total time spent advancing the clock with a succession of timesteps.
   */
  protected long totalTime;

  /** The system time from the last timestep applied to the clock. */
  protected long lastTime;

  public Clock() {
  }

  /**
   * Gets the total time accumulated by the clock.
   * 
   * @return The time elapsed.
   */
  public final long getTime() {
    return totalTime;
  }

  /**
   * Reset the total time elapsed to 0.
   */
  public final void resetTotal() {
    // lastTime is kept, so the next step is still measured from the last timestep.
    totalTime = 0;
  }
}
