/*
 * Holds one long value shared by every index; the index argument is ignored.
 */
package enbc.fish.timing;

public class SingleLongStore implements LongStore {

  protected long value;

  @Override
  public final long getValue(int index) {
    return value;
  }

  @Override
  public final void setValue(int index, long time) {
    value = time;
  }
}
