/*
 * Drives one fish sprite through a per-actor mode and a small queued speed program. update
 * dispatches on mode. In mode 0 it runs updateAndMove and counts down the life, idle, stun and
 * distance timers. Modes 1 and 2 hand the frame to the FishUpdater installed by beginState,
 * startHook or startLine, and mode 3 counts the reel timer down to mode 4. The speed program
 * (stepTypes, stepIndex, stepCount, progress) is shared by updateMotion, updateAndMove and
 * updateDrift, each stepping it once per frame. applyConfig must run before those stepped paths,
 * since they read config.threshold.
 */
package enbc.fish.hunterfish.actor;

import android.util.FloatMath;

import enbc.fish.engine.buffer.ParamBuffer;
import enbc.fish.engine.math.CollisionMath;
import enbc.fish.engine.sprite.Sprite;
import enbc.fish.geom.transform.Transform2D;
import enbc.fish.geom.transform.TransformView;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.enemy.CountdownTimer;
import enbc.fish.hunterfish.enemy.HomingController;
import enbc.fish.hunterfish.enemy.Renderer;
import enbc.fish.hunterfish.motion.Motion;
import enbc.fish.hunterfish.sprites.HookedFish;
import enbc.fish.hunterfish.stage.FishUpdater;
import enbc.fish.data.StateUtil;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public abstract class Actor extends Sprite
{
    /**
     * Codes stored in stepTypes; the three update methods switch on them, so the values only need
     * to be distinct.
     */
    private static final int STEP_ACCEL = 0;
    private static final int STEP_HOLD = 2;
    private static final int STEP_DECAY = 1;
    /**
     * Capacity of stepTypes: planMotion and startDash queue at most three steps and startHold two,
     * so the shown callers stay well inside it.
     */
    private static final int MAX_STEPS = 16;
    /**
     * -1 after reset and the reset methods, 1 after startHook, 2 after startLine; render draws the
     * overlay unless both kind and targetId are -1.
     */
    public int kind;
    public int targetId;
    public float size;
    public int flag;
    /**
     * Handed to renderer.renderOverlay in render; setParamBuffer rewrites it.
     */
    public ParamBuffer paramBuffer = new ParamBuffer();
    /**
     * Hit radius copied from config.getHitRadius(); used both by collidesWith and by the bounds
     * test in isInBounds.
     */
    protected float radius;
    /**
     * Starts at config.maxDistance and drops by the frame delta in each mode-0 update. isSettled
     * latches once it reaches 0, and isRetreating turns true below -0.2 of maxDistance, e.g. below
     * -60 when maxDistance is 300.
     */
    protected float distance;
    /**
     * Counts down in mode 0; canStartStrike needs it below 0, canStartCatch above 0 (or an active
     * steering). resetIdleTimer sets 18.
     */
    protected float idleTimer;
    protected float stunTimer;
    protected float life;
    /**
     * Speed multiplier for animation and movement; 1.0 is normal speed, and the step program ramps
     * it between targets.
     */
    protected float progress = 1.0f;
    /**
     * progressTarget ends an accelerate step, progressFloor ends a decay step, and the rates are
     * per unit of frame delta.
     */
    protected float progressTarget;
    protected float progressFloor;
    protected float accelRate;
    protected float decayRate;
    protected float holdTimer;
    // 0 free, 1 following a state, 2 hooked, 3 reeling, 4 done
    protected int mode;
    protected int counter;
    /**
     * Mode-3 countdown; startReeling loads it from config.reelTime and update switches to mode 4
     * when it reaches 0.
     */
    protected float reelTimer = 40.0f;
    protected boolean hooked;
    protected int variant;
    protected ActorConfig config;
    private float baseRadius;
    /**
     * Multiplies the distance returned by locomotion.advance before it is turned into an x/y step.
     */
    private float speedScale;
    protected int stepIndex;
    protected int stepCount;
    // Queued speed steps: accelerate, decay or hold
    protected int[] stepTypes = new int[MAX_STEPS];
    protected FishUpdater state;
    protected Locomotion locomotion;
    /**
     * setSteering detaches the old Motion before replacing it; reset assigns directly without
     * detaching.
     */
    private Motion steering = Motion.IDLE;
    /**
     * Latch for isSettled; once true it stays true until release, resetDistance or reset clears
     * it.
     */
    private boolean settled;

    /**
     * Cached world transform, rebuilt lazily by getTransform whenever update has marked it dirty.
     */
    public final Transform2D transform = new Transform2D(0.0f, 0.0f);

    private void setState(FishUpdater s) {
        this.state = s;
    }

    @Override
    public final void release() {
        this.settled = false;
        this.hooked = false;
        this.setSteering(null);
        this.stepIndex = 0;
        this.stepCount = 0;
        this.progress = 1.0f;
    }

    // Queues accelerate, hold and decay steps; returns the total time they take.
    public final float planMotion(final float n, final float n2, final float n3, final float decayRate) {
        float n4 = 0.0f;
        // A program still running is not replaced: the call returns 0 and queues nothing.
        if (this.hasPendingSteps()) {
            return n4;
        }
        this.stepIndex = 0;
        this.stepCount = 0;
        this.progress = 1.0f;
        // Example: n 2, n2 0.1, n3 15, decayRate 0.05 gives (2-1)/0.1 = 10 to climb, 15 to hold
        // and (2-1)/0.05 = 20 to fall back to 1, a total of 45.
        n4 += (n - this.progress) / n2;
        this.stepTypes[this.stepCount++] = STEP_ACCEL;
        this.progressTarget = n;
        this.accelRate = n2;
        this.stepTypes[this.stepCount++] = STEP_HOLD;
        this.holdTimer = n3;
        n4 += n3;
        this.stepTypes[this.stepCount++] = STEP_DECAY;
        this.progressFloor = 1.0f;
        this.decayRate = decayRate;
        n4 += (n - 1.0f) / decayRate;
        return n4;
    }

    /**
     * Resets distance to the full maxDistance, so isSettled starts counting again from the
     * configured value.
     */
    public void applyConfig(final ActorConfig config) {
        this.config = config;
        this.size = config.size;
        this.distance = config.maxDistance;
        this.variant = config.kind;
        this.speedScale = config.speedScale;
        this.baseRadius = config.baseRadius;
        // Scaled radius, e.g. a base hit radius of 20 at scale 0.5 gives 10.
        this.radius = config.getHitRadius();
    }

    public final void update(final GameWorld world) {
        final float h = world.getDelta();
        switch (this.mode) {
            case 1:
            case 2: {
                // The installed FishUpdater moves the actor, so the transform is marked dirty
                // afterwards.
                this.state.updateFish(this, world);
                this.transform.setDirty(true);
                break;
            }
            case 3: {
                // Mode 3 only plays the reel animation: locomotion's returned distance is ignored,
                // x and y stay fixed, and the transform is not marked dirty.
                this.reelTimer -= world.getDelta();
                if (this.reelTimer <= 0.0f) {
                    this.mode = 4;
                    break;
                }
                this.locomotion.advance(world.getDelta());
                break;
            }
            case 4: {
                break;
            }
            default: {
                // Movement runs before the timers drop, so checks made after update see timers
                // that already include this frame.
                this.updateAndMove(world);
                this.life -= h;
                this.idleTimer -= h;
                this.stunTimer -= h;
                this.distance -= h;
                this.transform.setDirty(true);
                break;
            }
        }
    }

    public final void beginState(final FishUpdater state) {
        this.setState(state);
        this.mode = 1;
    }

    /**
     * Accepts null; the previous Motion is detached only if there was one.
     */
    public final void setSteering(final Motion motion) {
        if (this.steering != null) {
            this.steering.detach();
        }
        this.steering = motion;
    }

    /**
     * Both hook and line put the actor in mode 2, which update treats like mode 1; only kind (1 or
     * 2) records which one started it.
     */
    public final void startHook(final Renderer state, final HomingController controller) {
        this.setSteering(controller);
        this.setState(state);
        this.kind = 1;
        this.mode = 2;
    }

    public final void startLine(final Renderer state, final CountdownTimer controller) {
        this.setSteering(controller);
        this.setState(state);
        this.kind = 2;
        this.mode = 2;
    }

    /**
     * Skipped entirely when isInBounds last marked the actor off screen.
     */
    public final void render(final Renderer renderer, final GL10 gl10) {
        if (!this.visible) {
            return;
        }
        gl10.glPushMatrix();
        gl10.glTranslatef(this.x, this.y, 0.0f);
        // With no kind and no target only the body is drawn, rotated and scaled in the translated
        // frame.
        if (this.kind == -1 && this.targetId == -1) {
            // Flip vertically when facing left so the sprite stays upright
            if (this.angle > 90.0f || this.angle < -90.0f) {
                this.scaleY = -1.0f;
            }
            else {
                this.scaleY = 1.0f;
            }
            gl10.glRotatef(this.angle, 0.0f, 0.0f, 1.0f);
            // glScalef is skipped for a unit scale, e.g. angle 45 with scaleX 1 leaves scaleY 1.
            if (this.scaleX != 1.0f || this.scaleY != 1.0f) {
                gl10.glScalef(this.scaleX, this.scaleY, 1.0f);
            }
            this.locomotion.draw(gl10);
        }
        else {
            // The inner push keeps rotation and flip on the body only, so the overlay is drawn
            // translated but unrotated.
            gl10.glPushMatrix();
            if (this.angle > 90.0f || this.angle < -90.0f) {
                this.scaleY = -1.0f;
            }
            else {
                this.scaleY = 1.0f;
            }
            gl10.glRotatef(this.angle, 0.0f, 0.0f, 1.0f);
            if (this.scaleX != 1.0f || this.scaleY != 1.0f) {
                gl10.glScalef(this.scaleX, this.scaleY, 1.0f);
            }
            this.locomotion.draw(gl10);
            gl10.glPopMatrix();
            renderer.renderOverlay(this.paramBuffer, this.kind, gl10);
        }
        gl10.glPopMatrix();
    }

    public final boolean collidesWith(final HookedFish hookedFish) {
        // Circle test: the range passed is this radius plus the fish's half size.
        return CollisionMath.withinRange(this.x, this.y, hookedFish.x, hookedFish.y, this.radius + hookedFish.getHalfSize());
    }

    /**
     * array holds min x, min y, max x, max y. The actor stays visible while its radius-padded box
     * overlaps that rectangle, e.g. x -5 with radius 10 against a min x of 0 is still visible. The
     * result is also stored in visible, which render checks.
     */
    public final boolean isInBounds(final float[] array) {
        if (this.radius + this.x < array[0]) {
            this.visible = false;
        }
        else if (-this.radius + this.x > array[2]) {
            this.visible = false;
        }
        else if (this.radius + this.y < array[1]) {
            this.visible = false;
        }
        else if (-this.radius + this.y > array[3]) {
            this.visible = false;
        }
        else {
            this.visible = true;
        }
        return this.visible;
    }

    public final void startDash(final float n) {
        // Clears the queue but keeps the current progress, so the dash ramps from wherever speed
        // is now.
        this.stepIndex = 0;
        this.stepCount = 0;
        // Already at or above 2 the climb is skipped and the program starts at the hold.
        if (this.progress < 2.0f) {
            this.stepTypes[this.stepCount++] = STEP_ACCEL;
            this.progressTarget = 2.0f;
            this.accelRate = n;
        }
        this.stepTypes[this.stepCount++] = STEP_HOLD;
        this.holdTimer = 15.0f;
        this.stepTypes[this.stepCount++] = STEP_DECAY;
        this.progressFloor = 1.0f;
        // From 2 the decay back to 1 at 0.025 per unit takes 40 units of delta after the 15-unit
        // hold.
        this.decayRate = 0.025f;
    }

    /**
     * Steps the speed program like updateAndMove but only advances the animation: no steering, no
     * movement.
     */
    public final void updateMotion(final GameWorld world) {
        final float h = world.getDelta();
        if (this.hasPendingSteps()) {
            switch (this.stepTypes[this.stepIndex]) {
                case STEP_ACCEL: {
                    this.progress += this.accelRate * h;
                    if (this.progress >= this.progressTarget) {
                        this.progress = this.progressTarget;
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
                case STEP_DECAY: {
                    this.progress -= this.decayRate * h;
                    if (this.progress <= this.progressFloor) {
                        this.progress = this.progressFloor;
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
                case STEP_HOLD: {
                    this.holdTimer -= h;
                    if (this.holdTimer <= 0.0f) {
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
            }
            // Example with the default threshold 0.55: progress 1.5 advances the animation by
            // 1.5h, while progress 0.4 with h 0.5 advances it by plain h.
            if (this.progress > this.config.threshold) {
                this.locomotion.advance(h * this.progress);
            }
            else if (Math.abs(h) < 0.01f) {
                this.locomotion.advance(h * this.config.threshold);
            }
            else {
                this.locomotion.advance(h);
            }
        }
        else {
            this.locomotion.advance(h);
        }
    }

    public final boolean isRetreating() {
        // Negative once distance has run past zero by a fifth of maxDistance.
        return this.distance < -0.2f * this.config.maxDistance;
    }

    public final void startReeling() {
        // Slot 1 of config.sequences must hold the reel animation; ActorConfig(float) allocates
        // two slots.
        this.locomotion.play(this.config.sequences[1], this.config.rateFactor);
        this.reelTimer = this.config.reelTime;
        this.mode = 3;
        this.hooked = true;
        // Clearing the state matters because update no longer calls it in mode 3.
        this.setState(null);
    }

    /**
     * Brings progress to 1.8 at rate n from either side, then holds it for 100 units of delta.
     */
    public final void startHold(final float n) {
        this.stepIndex = 0;
        this.stepCount = 0;
        // Example: from progress 1.0 with n 0.04, (1.8-1.0)/0.04 = 20 units to climb; within 0.01
        // of 1.8 it just snaps there.
        final float n2 = 1.8f - this.progress;
        if (n2 > 0.01f) {
            this.stepTypes[this.stepCount++] = STEP_ACCEL;
            this.progressTarget = 1.8f;
            this.accelRate = n;
        }
        else if (n2 < -0.01f) {
            this.stepTypes[this.stepCount++] = STEP_DECAY;
            this.progressFloor = 1.8f;
            this.decayRate = n;
        }
        else {
            this.progress = 1.8f;
        }
        this.stepTypes[this.stepCount++] = STEP_HOLD;
        this.holdTimer = 100.0f;
    }

    /**
     * Mode-0 movement: steps the speed program, lets steering turn the actor over progress-scaled
     * time, then moves along angle by the animation's returned distance times speedScale.
     */
    public final void updateAndMove(final GameWorld world) {
        final float h = world.getDelta();
        if (this.hasPendingSteps()) {
            switch (this.stepTypes[this.stepIndex]) {
                case STEP_ACCEL: {
                    this.progress += this.accelRate * h;
                    if (this.progress >= this.progressTarget) {
                        this.progress = this.progressTarget;
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
                case STEP_DECAY: {
                    this.progress -= this.decayRate * h;
                    if (this.progress <= this.progressFloor) {
                        this.progress = this.progressFloor;
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
                case STEP_HOLD: {
                    this.holdTimer -= h;
                    if (this.holdTimer <= 0.0f) {
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
            }
            // Above the threshold, animation and displacement both scale with progress through
            // advance(h * progress).
            if (this.progress > this.config.threshold) {
                // Steering runs before the move so the new angle sets this frame's direction.
                this.steering.update(this, this.progress * h);
                final float n = this.locomotion.advance(h * this.progress) * this.speedScale;
                final float radians = (float) Math.toRadians(this.angle);
                // angle is in degrees, e.g. 90 with a step of 3 adds 3 to y and about 0 to x.
                this.x += n * FloatMath.cos(radians);
                this.y += n * FloatMath.sin(radians);
            }
            else {
                this.steering.update(this, this.progress * h);
                // A step under 0.01 advances the animation at the threshold rate instead.
                if (Math.abs(h) < 0.01f) {
                    final float n = this.locomotion.advance(h * this.config.threshold) * this.speedScale;
                    final float radians = (float) Math.toRadians(this.angle);
                    this.x += n * FloatMath.cos(radians);
                    this.y += n * FloatMath.sin(radians);
                }
                else {
                    // Here the animation runs at its normal rate, and only the position is scaled
                    // by progress.
                    final float n = this.speedScale * this.progress * this.locomotion.advance(h);
                    final float radians = (float) Math.toRadians(this.angle);
                    this.x += n * FloatMath.cos(radians);
                    this.y += n * FloatMath.sin(radians);
                }
            }
        }
        else {
            // With no program running, progress is ignored and everything runs at plain delta.
            this.steering.update(this, h);
            final float n = this.locomotion.advance(h) * this.speedScale;
            final float radians = (float) Math.toRadians(this.angle);
            this.x += n * FloatMath.cos(radians);
            this.y += n * FloatMath.sin(radians);
        }
    }

    /**
     * Returns to free mode 0 with IDLE steering. It also latches settled, so isSettled reports
     * true without looking at distance.
     */
    public final void resetAll() {
        this.setState(null);
        this.mode = 0;
        this.setSteering(Motion.IDLE);
        this.idleTimer = 0.0f;
        this.kind = -1;
        this.settled = true;
    }

    public final void setLife(final float life) {
        this.life = life;
    }

    /**
     * Same program and steering as updateAndMove, but x and y are never changed: the actor turns
     * and animates in place.
     */
    public final void updateDrift(final GameWorld world) {
        final float h = world.getDelta();
        if (this.hasPendingSteps()) {
            switch (this.stepTypes[this.stepIndex]) {
                case STEP_ACCEL: {
                    this.progress += this.accelRate * h;
                    if (this.progress >= this.progressTarget) {
                        this.progress = this.progressTarget;
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
                case STEP_DECAY: {
                    this.progress -= this.decayRate * h;
                    if (this.progress <= this.progressFloor) {
                        this.progress = this.progressFloor;
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
                case STEP_HOLD: {
                    this.holdTimer -= h;
                    if (this.holdTimer <= 0.0f) {
                        ++this.stepIndex;
                        break;
                    }
                    break;
                }
            }
            if (this.progress > this.config.threshold) {
                this.steering.update(this, this.progress * h);
                this.locomotion.advance(h * this.progress);
            }
            else {
                this.steering.update(this, this.progress * h);
                if (Math.abs(h) < 0.01f) {
                    this.locomotion.advance(h * this.config.threshold);
                }
                else {
                    this.locomotion.advance(h);
                }
            }
        }
        else {
            this.steering.update(this, h);
            this.locomotion.advance(h);
        }
    }

    /**
     * Same as resetAll but leaves settled untouched, so isSettled keeps following distance.
     */
    public final void resetWithoutLock() {
        this.setState(null);
        this.mode = 0;
        this.setSteering(Motion.IDLE);
        this.idleTimer = 0.0f;
        this.kind = -1;
    }

    /**
     * Writes stunTimer, which isStunned reads; reelTimer is not touched.
     */
    public final void setReelTimer(final float stunTimer) {
        this.stunTimer = stunTimer;
    }

    public final void resetAndLock() {
        this.setState(null);
        this.mode = 0;
        this.setSteering(Motion.IDLE);
        this.idleTimer = 0.0f;
        this.kind = -1;
        this.settled = true;
    }

    public final void setSpeedScale(final float speedScale) {
        this.speedScale = speedScale;
    }

    public final float getRadius() {
        return this.radius;
    }

    /**
     * Zeroes every entry, then writes type 3 with value n into slot 1, so slot 1 is the only entry
     * left non-zero.
     */
    public final void setParamBuffer(final float n) {
        final ParamBuffer paramBuffer = this.paramBuffer;
        Arrays.fill(paramBuffer.types, 0);
        Arrays.fill(paramBuffer.values, 0.0f);
        paramBuffer.types[1] = 3;
        paramBuffer.values[1] = n;
    }

    public final void restartLocomotion() {
        this.locomotion.restart();
    }

    public final void settle() {
        this.settled = true;
    }

    public final void resetDistance() {
        // Gives isSettled 50 units of delta in mode 0 before it latches again.
        this.distance = 50.0f;
        this.settled = false;
    }

    public final void resetIdleTimer() {
        this.idleTimer = 18.0f;
    }

    public final int getVariant() {
        return this.variant;
    }

    public final ActorConfig getConfig() {
        return this.config;
    }

    public final float getBaseRadius() {
        return this.baseRadius;
    }

    /**
     * Rebuilds from angle and position only when update marked it dirty, so poses set between
     * updates show after the next update.
     */
    public final TransformView getTransform() {
        if (this.transform.isDirty()) {
            this.transform.reset();
            this.transform.setRotation(this.angle);
            this.transform.setPosition(this.x, this.y);
            this.transform.setDirty(false);
        }
        return this.transform;
    }

    public final int getMode() {
        return this.mode;
    }

    public final Motion getSteering() {
        return this.steering;
    }

    public final boolean isHooked() {
        return this.hooked;
    }

    public final boolean isAlive() {
        return this.life > 0.0f;
    }

    public final boolean hasPendingSteps() {
        return this.stepIndex < this.stepCount;
    }

    public final boolean isInPlay() {
        // Modes 0 to 2; reeling (3) and done (4) are out.
        return this.mode < 3;
    }

    public final boolean isMoving() {
        return this.mode == 1;
    }

    public final boolean isFinished() {
        return this.mode == 4;
    }

    public final boolean isEngaged() {
        return this.mode == 1 || this.mode == 2;
    }

    public final boolean isSettled() {
        // The latch is set the first time distance is at or below 0 and is not re-checked
        // afterwards.
        if (!this.settled) {
            this.settled = (this.distance <= 0.0f);
            if (!this.settled) {
                return false;
            }
        }
        return true;
    }

    public final boolean canStartStrike() {
        // Right after a reset idleTimer is 0, which passes neither test. The next mode-0 update
        // drops it below 0, so a strike becomes possible and a catch does not.
        return this.mode == 0 && !StateUtil.isSet(this.kind) && this.config.catchable && this.idleTimer < 0.0f;
    }

    public final boolean canStartCatch() {
        // A catch needs the idle countdown still running, e.g. just after resetIdleTimer set 18,
        // or a steering that reports itself active.
        return this.mode == 0 && !StateUtil.isSet(this.kind) && this.config.catchable && (this.idleTimer > 0.0f || this.steering.isActive());
    }

    public final boolean isBiting() {
        return this.steering.isDone();
    }

    public final boolean isStunned() {
        return this.stunTimer > 0.0f;
    }

    @Override
    public final void reset() {
        this.radius = 0.0f;
        this.distance = 0.0f;
        this.settled = false;
        this.idleTimer = 0.0f;
        this.stunTimer = 0.0f;
        this.mode = 0;
        this.life = 0.0f;
        this.stepCount = 0;
        this.stepIndex = 0;
        this.kind = -1;
        this.targetId = -1;
        this.state = null;
        this.visible = true;
        this.steering = Motion.IDLE;
    }
}
