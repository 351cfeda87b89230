package enbc.fish.hunterfish.collision;

import enbc.fish.hunterfish.actor.Actor;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What happened to the fish in one frame: every fish still in play, and every net hit with its
 * point (x, y of hit i at points[2i], points[2i+1]). The mission runner clears it at the end of its
 * update. Nothing reads it back: the game queues no Effect.
 */
public final class EffectList {
    private final ArrayList<Actor> fish = new ArrayList<Actor>();
    private final ArrayList<Actor> hits = new ArrayList<Actor>();
    private float[] points = new float[64];

    public void record(Actor actor) {
        fish.add(actor);
    }

    public void record(float x, float y, Actor actor) {
        final int i = hits.size() * 2;
        if (i + 2 > points.length) {
            points = Arrays.copyOf(points, i * 2);
        }
        points[i] = x;
        points[i + 1] = y;
        hits.add(actor);
    }

    public void clear() {
        fish.clear();
        hits.clear();
    }
}
