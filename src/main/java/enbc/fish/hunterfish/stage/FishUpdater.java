/*
 * Lets a stage apply its per-frame movement rules to one actor.
 */
package enbc.fish.hunterfish.stage;

import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;

public abstract interface FishUpdater {
    public void updateFish(Actor actor, GameWorld engine);
}
