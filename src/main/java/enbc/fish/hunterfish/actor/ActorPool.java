package enbc.fish.hunterfish.actor;

import java.util.ArrayList;

/**
 * The source of fish: obtain hands out a fish of a kind, ready to swim. A fish is free again once
 * play has dropped it with Actor.release, which leaves it without steering; the pool grows when
 * every fish is out.
 */
public abstract class ActorPool {
    private final ArrayList<Actor> fish = new ArrayList<Actor>();

    protected ActorPool() {
    }

    protected abstract ActorConfig getConfig(int kind);

    public final Actor obtain(final int kind) {
        Actor free = null;
        for (int i = 0; i < this.fish.size() && free == null; ++i) {
            if (this.fish.get(i).getSteering() == null) {
                free = this.fish.get(i);
            }
        }
        if (free == null) {
            free = new Fish();
            this.fish.add(free);
        }
        free.reset();
        free.applyConfig(getConfig(kind));
        return free;
    }
}
