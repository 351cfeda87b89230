/*
 * Holds per-species tuning that Actor reads. applyConfig copies size, maxDistance, kind,
 * speedScale, baseRadius and the scaled hit radius, and the movement, reeling and catch checks
 * read threshold, sequences, reelTime, rateFactor and catchable from the config itself.
 * getHitRadius and getHitboxLeft multiply raw values by scale when read. setOffset applies scale
 * when called, and setTransform pushes scale into the transform, so both must come after the final
 * scale.
 */
package enbc.fish.hunterfish.actor;

import enbc.fish.geom.transform.Transform2D;

public final class ActorConfig
{
    public boolean swimming;
    public boolean mirrored;
    public float offsetX;
    public float offsetY;
    public String name;
    public float massFactor;
    public float threshold;
    public float scale;
    public Animation[] sequences;
    public float maxDistance;
    public float reelTime;
    public int kind;
    private float baseHitRadius;
    public float[] hitbox;
    public Transform2D transform;
    public int maxHits;
    public float baseRadius;
    public float cooldown;
    public float weight;
    public float speedScale;
    public boolean catchable;
    public int flags;
    public float rateFactor;
    public int layer;
    public int frameCount;
    private float pivotX;
    private float pivotY;
    public float size;
    public int score;
    public boolean special;
    public int priority;
    /** 0 an ordinary fish, which a bait lures; 1 a special one, which it does not. */
    public int category;

    public ActorConfig(final float n) {
        // Two animation slots, enough for the slot 1 sequence that Actor.startReeling plays.
        this(n, 2);
    }

    public ActorConfig(final float scale, final int n) {
        this.baseHitRadius = 0.0f;
        this.massFactor = 1.0f;
        // Default speed below which Actor stops scaling the animation by progress.
        this.threshold = 0.55f;
        this.rateFactor = 1.0f;
        this.reelTime = 12.0f;
        this.scale = 1.0f;
        this.maxDistance = 300.0f;
        this.cooldown = 18.0f;
        // n sets how many animations fit; Actor reads slot 1 when reeling.
        this.sequences = new Animation[n];
        // Stores raw values; only the first is scaled, through getHitboxLeft.
        this.hitbox = new float[4];
        this.scale = scale;
    }

    public final float getHitRadius() {
        // Scaled on each read, so a later change to scale is reflected here.
        return this.baseHitRadius * this.scale;
    }

    public final void setTransform(final Transform2D transform) {
        this.transform = transform;
        this.transform.setScale(this.scale);
    }

    public final void setBaseHitRadius(final float baseHitRadius) {
        this.baseHitRadius = baseHitRadius;
    }

    public final void setOffset(final float n, final float n2) {
        // Stored already scaled, so changing scale later does not rescale the offset.
        this.offsetX = n * this.scale;
        this.offsetY = n2 * this.scale;
    }

    public final void setHitbox(final float n, final float n2, final float n3, final float n4) {
        this.hitbox[0] = n;
        this.hitbox[1] = n2;
        this.hitbox[2] = n3;
        this.hitbox[3] = n4;
    }

    public final void addFlags(final int n) {
        // Bits only accumulate; nothing here clears them.
        this.flags |= n;
    }

    public final float getHitboxLeft() {
        return this.hitbox[0] * this.scale;
    }

    public final void setScaleAndRate(final float massFactor, final float rateFactor) {
        this.massFactor = massFactor;
        this.rateFactor = rateFactor;
    }

    public final void setPivot(final float pivotX, final float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }
}
