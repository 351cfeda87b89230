package enbc.fish.timing;

/**
 * Timestamp can be used for comparing lengths of time between events and frames
 * for quantifying time-related elements in algorithms. This is essentially a
 * lightweight wrapper around a long integer value with useful methods for
 * checking and ordering by consecutive update times.
 */
public class Timestamp {

  /**
   * Time of the last reset in milliseconds since the epoch
   */
  protected long time;

  /** Index under which the time is saved into a LongStore */
  protected int key;

  /**
   * Initialize the timestamp with the current UTC time
   */
  public Timestamp() {
    // Time is taken at construction; key stays 0 unless a subclass sets it.
    reset();
  }

  /**
   * Retrieve the long time value of this timestamp
   * 
   * @return the time in milliseconds
   */
  public final long getTime() {
    return time;
  }

  /**
   * Determine if another timestamp is different from this one.
   * 
   * @param t
   *          the time to compare to
   * @return true if the times are different.
   */
  public final boolean hasChanged(long t) {
    return t != time;
  }

  /**
   * Synchronize the content from another and return if the time has changed
   * 
   * @param v
   *          Array to store timestamp
   * @return true if this is different from the time stored in the array.
   */
  public final boolean saveTo(LongStore v) {
    // Writes only on a difference and reports it, so a second call with no reset in between
    // returns false.
    if (v.getValue(key) != time) {
      v.setValue(key, time);
      return true;
    }
    return false;
  }

  /** Reset timestamp to the current time */
  public void reset() {
    // Wall-clock time, which can jump if the system clock is changed.
    time = System.currentTimeMillis();
  }
}
