/*
 * Stores four long values, all starting at zero, by index in a fixed array.
 */
package enbc.fish.timing;

public class ArrayLongStore implements LongStore {

  protected long[] values;

  public ArrayLongStore() {
    values = new long[4];
  }

  @Override
  public final long getValue(int index) {
    // With the array built by the constructor, the index must be 0 to 3.
    return values[index];
  }

  @Override
  public final void setValue(int index, long time) {
    values[index] = time;
  }
}
