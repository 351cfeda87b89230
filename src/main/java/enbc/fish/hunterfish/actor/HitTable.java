package enbc.fish.hunterfish.actor;

import enbc.fish.hunterfish.GameWorld;

import java.util.ArrayList;

/**
 * The fish table: one ActorConfig per fish kind (0..12, the kinds the catch tasks count) and the
 * wave layouts. It is also the fish source the spawn stages obtain from.
 *
 * <p>Kinds, scores, sizes, speeds, frames and waves are not given anywhere in the code; the values
 * below are chosen. Kind 9 (slot bonus) and 11 (wheel bonus) are the special fish and pay no
 * coins. Toughness (baseRadius) is weighed against the net power in FishQueue.</p>
 */
public final class HitTable extends ActorPool {
    private static final int KINDS = 13;

    /**
     * Per kind: score, toughness, hit radius, free swimming speed. Toughness is in the unit of a
     * net's power (the gun's reel value, 0.04 to 0.08 by upgrade): the weak gun keeps kinds 0-7 at
     * level 1 (0-9 and 11 with FishQueue's gun bonus), bigger kinds need upgrades, and catching gets
     * harder as the level rises.
     */
    private static final float[][] FISH = {
            {2, 0.010f, 16, 2.2f}, {3, 0.014f, 18, 2.0f}, {4, 0.018f, 20, 2.0f}, {5, 0.022f, 22, 1.8f},
            {8, 0.028f, 26, 1.8f}, {10, 0.034f, 28, 1.6f}, {15, 0.040f, 32, 1.5f}, {20, 0.048f, 36, 1.4f},
            {30, 0.056f, 42, 1.3f}, {0, 0.060f, 45, 1.2f}, {40, 0.070f, 50, 1.1f}, {0, 0.065f, 45, 1.2f},
            {60, 0.085f, 60, 1.0f}};

    /** Frames of kind k: 13+6k..16+6k swimming, 17+6k..18+6k caught (frames 13..90). */
    private static final int FIRST_FRAME = 13, FRAMES_PER_KIND = 6;

    /** Lanes of each wave: {kind, count, direction (0 rightward, 1 leftward), row (0..1 of the screen height), spacing}. */
    public static final float[][][] WAVES = {
            {{0, 8, 0, 0.35f, 60}, {1, 6, 1, 0.6f, 70}, {2, 4, 0, 0.75f, 90}, {3, 3, 1, 0.25f, 110}},
            {{4, 5, 0, 0.3f, 100}, {5, 4, 1, 0.55f, 120}, {0, 10, 0, 0.8f, 50}, {6, 2, 1, 0.45f, 160}, {9, 1, 0, 0.6f, 0}},
            {{7, 3, 1, 0.3f, 150}, {8, 2, 0, 0.5f, 200}, {1, 8, 1, 0.75f, 60}, {2, 6, 0, 0.2f, 70}, {11, 1, 1, 0.5f, 0}},
            {{10, 2, 0, 0.4f, 220}, {12, 1, 1, 0.6f, 0}, {3, 6, 0, 0.75f, 80}, {4, 4, 1, 0.25f, 110}, {5, 3, 0, 0.55f, 130}}};

    /** Formation speed of each wave, in pixels per time unit. */
    public static final float[] WAVE_SPEEDS = {2.0f, 1.8f, 1.6f, 1.5f};

    private final ActorConfig[] configs = new ActorConfig[KINDS];

    public HitTable(GameWorld world) {
        for (int kind = 0; kind < KINDS; kind++) {
            final float[] fish = FISH[kind];
            final ActorConfig config = new ActorConfig(1.0f);
            config.kind = kind;
            config.score = (int) fish[0];
            // Bigger catches are tried first by FishQueue.
            config.priority = kind;
            config.special = kind == 9 || kind == 11;
            config.category = config.special ? 1 : 0;
            config.catchable = true;
            config.baseRadius = fish[1];
            config.setBaseHitRadius(fish[2]);
            config.size = 2.0f * fish[2];
            config.speedScale = fish[3];
            final int first = FIRST_FRAME + kind * FRAMES_PER_KIND;
            config.sequences[0] = new Animation(frames(world, first, 4));
            config.sequences[1] = new Animation(frames(world, first + 4, 2));
            configs[kind] = config;
        }
    }

    private static ArrayList frames(GameWorld world, int first, int count) {
        final ArrayList list = new ArrayList();
        for (int i = 0; i < count; i++) {
            list.add(world.loadCenteredFrame(first + i));
        }
        return list;
    }

    @Override
    protected ActorConfig getConfig(int kind) {
        return configs[kind];
    }
}
