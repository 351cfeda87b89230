package enbc.fish.hunterfish.gun;

import android.view.MotionEvent;

import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.GameStateBase;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.TargetBounds;
import enbc.fish.hunterfish.screen.FishController;
import enbc.fish.hunterfish.sprites.HookedFish;
import enbc.fish.hunterfish.sprites.SizedFishSprites;
import enbc.fish.hunterfish.tutorial.Stage;
import enbc.fish.timing.SingleLongStore;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * The player's gun: the cannon (FishController: nine barrels and the laser) at the bottom centre
 * and its shots (HookedFish: a bullet that opens into a net). A touch in the sea turns the barrel
 * and fires; an open net queues the fish it covers with the scene, which picks the catch.
 * Each shot costs its barrel number in coins (a chosen value); collect hands the cost to the scene.
 */
public final class GunController {
    /** Time units between two shots while the finger is held. */
    private static final float FIRE_DELAY = 5.0f;
    /** Net fade rate (alpha per time unit) once a net has caught. */
    private static final float NET_FADE = 0.1f;

    private final GameWorld world;
    private final HunterScene2 scene;
    private final FishController cannon;
    private final HookedFish[] shots = new HookedFish[16];
    /** Nets already resolved (a net catches once, when it opens). */
    private final boolean[] resolved = new boolean[16];
    private final TargetBounds beam = new TargetBounds();
    private float cooldown;
    /** Coins the player can shoot with (last value given to collect) and coins spent since. */
    private int balance, spent;
    private boolean refused;
    private boolean laserArmed, beamPending;
    private float beamAngle;
    /** Tutorial step the gun works for: its shots are free and a gun switch completes it. */
    private Stage tutor;
    /** The store's change time when the owned guns were last bound. */
    private final SingleLongStore storeSeen = new SingleLongStore();

    public GunController(GameWorld world, HunterScene2 scene) {
        this.world = world;
        this.scene = scene;
        cannon = new FishController(world, scene);
        final SizedFishSprites sprites = new SizedFishSprites(world);
        for (int i = 0; i < shots.length; i++) {
            shots[i] = new HookedFish(sprites, null);
            shots[i].state = 4;
        }
    }

    /** Aims and fires at the touch; with the laser ready, the touch fires the laser instead. */
    public final void onTouch(float x, float y, int action) {
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return;
        }
        if (laserArmed) {
            if (action == MotionEvent.ACTION_DOWN && cannon.isReelDone()) {
                final float dx = x - cannon.x, dy = y - cannon.y - 20;
                beamAngle = (float) Math.toDegrees(Math.atan2(-dx, dy));
                cannon.castTo(x, y);
                laserArmed = false;
                beamPending = true;
                // The "use the electric beam" task (string 19).
                world.showHud();
            }
            return;
        }
        // Only the sea above the barrel, only with the barrel in place, and at most one shot per
        // FIRE_DELAY while the finger moves.
        if (y < cannon.y + 40 || !cannon.isIdle() || (action == MotionEvent.ACTION_MOVE && cooldown > 0)) {
            return;
        }
        final int cost = cannon.getIndex();
        if (tutor == null && balance - spent < cost) {
            refused = true;
            return;
        }
        for (int i = 0; i < shots.length; i++) {
            final HookedFish shot = shots[i];
            if (shot.state == 4) {
                shot.reset();
                shot.pullSpeed = NET_FADE;
                resolved[i] = false;
                cannon.aimAt(x, y, shot);
                if (tutor == null) {
                    spent += cost;
                }
                cooldown = FIRE_DELAY;
                return;
            }
        }
    }

    public final void update(GameWorld world) {
        cooldown -= world.getDelta();
        // A gun unlocked or upgraded in the shop since the last look is bound at once.
        if (world.getStore().saveTo(storeSeen)) {
            cannon.loadFishes(world.getStore());
        }
        world.drawAligned(cannon, 0.0f, 0.5f, 0.0f);
        cannon.update(world);
        for (HookedFish shot : shots) {
            if (shot.state != 4) {
                shot.update(world);
            }
        }
    }

    /**
     * Nets that just opened catch this frame's fish: each in-play fish under the net is queued
     * and recorded, then the scene picks the catch. A laser shot catches every fish in its beam.
     */
    public final void drawCannon(GameWorld world, ActorList fish) {
        for (int i = 0; i < shots.length; i++) {
            final HookedFish net = shots[i];
            if (!net.isReeling() || resolved[i]) {
                continue;
            }
            resolved[i] = true;
            final Iterator<Actor> it = fish.iterator();
            while (it.hasNext()) {
                final Actor actor = it.next();
                if (actor.isInPlay() && actor.collidesWith(net)) {
                    scene.queueFish(actor);
                    scene.applyHit(actor, net);
                }
            }
            scene.resolveQueue(net);
            scene.clearQueue();
        }
        if (beamPending) {
            beamPending = false;
            beam.setBounds(cannon.x, cannon.y + 20, beamAngle, 1000.0f);
            final Iterator<Actor> it = fish.iterator();
            while (it.hasNext()) {
                final Actor actor = it.next();
                if (actor.isInPlay() && beam.contains(actor)) {
                    scene.fireCollected(actor);
                }
            }
        }
    }

    public final void draw(GL10 gl) {
        for (HookedFish shot : shots) {
            if (shot.state != 4) {
                shot.draw(gl);
            }
        }
        cannon.draw(gl);
    }

    /**
     * Takes the coins the player can shoot with and returns what the shots fired since the last
     * call cost; a shot refused for want of coins shows the tip.
     */
    public final int collect(int shots, GameStateBase tip) {
        balance = shots;
        if (refused) {
            refused = false;
            tip.activate();
        }
        final int cost = spent;
        spent = 0;
        return cost;
    }

    /** The energy bar is full: the barrel makes way for the laser, which the next touch fires. */
    public final void finishLevel() {
        laserArmed = true;
        cannon.startCast();
    }

    /** HUD "-" button: previous gun. */
    public final void pressFire() {
        cannon.selectPrevious();
        switched();
    }

    /** HUD "+" button: next gun. */
    public final void releaseFire() {
        cannon.selectNext();
        switched();
    }

    private void switched() {
        if (tutor != null) {
            tutor.release();
        }
    }

    public final void fire(Stage stage) {
        tutor = stage;
    }

    public final void cease() {
        tutor = null;
    }

    /** On entering play: rebinds the owned guns (some may have been bought meanwhile). */
    public final void restore() {
        tutor = null;
        cannon.loadFishes(world.getStore());
    }

    public final void flush() {
    }

    public final int getGunId() {
        return cannon.getCurrentIndex();
    }

    public final void setSpeed(int gun) {
        cannon.setIndex(gun);
    }
}
