/*
 * Counts down against a Clock's accumulated time rather than wall time.
 */
package enbc.fish.view;

public final class CountdownTimer {

  private Clock clock;
  private long startTime = 0;
  private long remaining;

  public CountdownTimer(Clock clock) {
    this.clock = clock;
    startTime = clock.getTime();
  }

  public final long getRemaining() {
    // Length minus clock time since start, e.g. 240000 after 1000 elapsed gives 239000; it goes
    // below zero once expired.
    return remaining - (clock.getTime() - startTime);
  }

  public final void restart() {
    startTime = clock.getTime();
  }

  /** Set the countdown length to four minutes. */
  public final void setDefault() {
    remaining = 1000 * 60 * 4;
  }

}
