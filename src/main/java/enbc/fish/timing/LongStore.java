package enbc.fish.timing;

/** Interface for long-value storage containers */
public interface LongStore {

  /**
   * Retrieve a long value stored in this container.
   * 
   * @param index
   *          Index offset into the container
   * @return value stored at the given position
   */
  public long getValue(int index);

  /**
   * Change the long value stored in this container.
   * 
   * @param index
   *          Index offset into the container
   * @param time
   *          New value to store at the index
   */
  public void setValue(int index, long time);
}
