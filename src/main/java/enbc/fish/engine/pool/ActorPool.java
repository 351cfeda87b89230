package enbc.fish.engine.pool;

import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.actor.Actor;

import java.util.Comparator;

/**
 * Ordered actor queue; picked counts the leading actors chosen by the owner.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ActorPool extends ActorList {
    public int picked;

    public ActorPool(Actor[] slots) {
        super(slots);
    }

    /** Inserts a after the actors that do not sort after it; when full, the last one drops out. */
    public void addFish(Actor a, Comparator order) {
        int i = count;
        while (i > 0 && order.compare(items[i - 1], a) > 0) {
            i--;
        }
        if (i == items.length) {
            return;
        }
        if (count == items.length) {
            count--;
        }
        System.arraycopy(items, i, items, i + 1, count - i);
        items[i] = a;
        count++;
    }

    public Object get(int i) {
        return items[i];
    }

    public void setPicked(int n) {
        picked = n;
    }
}
