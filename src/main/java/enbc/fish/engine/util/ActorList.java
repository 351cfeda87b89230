package enbc.fish.engine.util;

import java.util.Iterator;

/**
 * Fixed-capacity list over a given array. Elements beyond the size stay in the array, so
 * setSize can shrink the list and restore it.
 */
@SuppressWarnings("rawtypes")
public class ActorList {
    protected final Object[] items;
    protected int count;

    public ActorList(Object[] backing) {
        items = backing;
    }

    /** Appends o; ignored when the list is full. */
    public void add(Object o) {
        if (count < items.length) {
            items[count++] = o;
        }
    }

    public void clear() {
        count = 0;
    }

    public int size() {
        return count;
    }

    public void setSize(int n) {
        count = n;
    }

    /** Iterator whose remove() shifts the later elements down. */
    public Iterator iterator() {
        return new Iterator() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < count;
            }

            @Override
            public Object next() {
                return items[next++];
            }

            @Override
            public void remove() {
                System.arraycopy(items, next, items, next - 1, count - next);
                items[--count] = null;
                next--;
            }
        };
    }
}
