/*
 * Runs the player's bobber. A fixed pool of nine Bobber slots is filled from the store's active
 * state entries, one slot is selected, and update steps a small state machine once per frame.
 * Selection changes and casts only set fields. Update then retracts the current bobber and waits
 * for it. After that it either activates the newly selected bobber, or hands off to the
 * ReelController through pull, cast and catch phases before activating the bobber again.
 * drawContent shows the bobber or the reel depending on the phase, and the aim methods turn a
 * touch point into the bobber's angle.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.engine.util.MathUtil;
import enbc.fish.data.StateEntry;
import enbc.fish.data.StateUtil;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.sprites.Bobber;
import enbc.fish.hunterfish.sprites.HookedFish;
import enbc.fish.hunterfish.sprites.ReelController;
import enbc.fish.view.GameView;
import enbc.fish.view.Updatable;

import javax.microedition.khronos.opengles.GL10;

public final class FishController extends Widget implements Updatable {
	private GameWorld owner;

	private Bobber[] fishes;
	private int index = 0;
	private int targetIndex = 0;
	/**
	 * Number of bound slots. Indexes wrap modulo this value, so it has to stay above zero once
	 * loadFishes has run.
	 */
	private int count = 6;

	private Bobber current;
	private Bobber target;
	
	private ReelController reelController;
	/**
	 * Phase code read by update and drawContent: 0 is idle, 1 retracts before a switch, 2
	 * activates, 4 retracts before a cast, and 3, 5 and 6 are the reel's pull, cast and catch
	 * phases.
	 */
	private int state = 0;

	public FishController(GameWorld world, HunterScene2 scene) {
		owner = world;
		// Pool size. loadFishes fills slots from index 0, so the store may hold at most nine
		// active entries.
		int cnt = 9;
		fishes = new Bobber[cnt];
		for (int i = 0; i < cnt; i++) {
			fishes[i] = new Bobber();
		}
		count = cnt;
		targetIndex = 0;
		index = 0;
		current = fishes[index];
		// Starts at slot 1, but loadFishes below resets target to slot 0.
		target = fishes[index + 1];
		loadFishes(owner.getStore());
		reelController = new ReelController(world, scene);
		state = 0;
	}

	/**
	 * One-based. getCurrentIndex and getTargetIndex return the zero-based current and target index.
	 */
	public final int getIndex() {
		return index + 1;
	}
	
	public final int getCurrentIndex() {
		return index;
	}
	
	public final int getTargetIndex() {
		return targetIndex;
	}

	/**
	 * Forwards the point to the reel controller only and plays sound 6. The bobber's angle is not
	 * changed here.
	 */
	public final void castTo(float desX, float desY) {
		reelController.aimTarget(desX, desY);
		owner.playSound(6);
	}
	
	public final void aimTarget(float desX, float desY) {
		// The aim origin is 20 units above the widget's y. For example, a point 30 right of x and
		// 60 above y gives length 30, height 40 and a hypotenuse of 50, which is passed to
		// angleOf.
		float length = desX - this.x;
		float height = desY - this.y - 20;
		float res = (float) MathUtil.angleOf(length, height, (float) Math.sqrt(Math
				.pow(length, 2)
				+ Math.pow(height, 2)));
		// Both the setter and the public angle field are written, because update copies that field
		// to the next bobber when switching.
		current.setAngle((float) Math.toDegrees(res));
		current.angle = (float) Math.toDegrees(res);
	}
	
	public final void aimAtIndexed(float desX, float desY, HookedFish dest, int i) {
		float length = desX - this.x;
		float height = desY - this.y - 20;
		float dist = (float) Math.sqrt(Math.pow(length, 2)
				+ Math.pow(height, 2));
		float res = (float) MathUtil.angleOf(length, height, dist);
		current.setAngle((float) Math.toDegrees(res));
		current.angle = (float) Math.toDegrees(res);
		
		// The hooked fish's path runs from the same raised origin to the touch point. Its
		// captureCount is set before current.applyTo runs on it, and onReleased(8) follows.
		dest.attachToRegion(this.x, this.y + 20, desX, desY);
		dest.captureCount = i;
		current.applyTo(dest);
		owner.onReleased(8);
	}
	
	public final void aimAt(float desX, float desY, HookedFish dest) {
		float length = desX - this.x;
		float height = desY - this.y - 20;
		float dist = (float) Math.sqrt(Math.pow(length, 2)
				+ Math.pow(height, 2));
		float res = (float) MathUtil.angleOf(length, height, dist);
		current.setAngle((float) Math.toDegrees(res));
		current.angle = (float) Math.toDegrees(res);
		
		// Same as aimAtIndexed, except the capture count is the one-based slot number that
		// getIndex returns.
		int nextCount = index + 1;
		dest.attachToRegion(this.x, this.y + 20, desX, desY);
		dest.captureCount = nextCount;
		current.applyTo(dest);
		owner.onReleased(8);
	}

	/**
	 * Active entries fill slots 0, 1, 2 and so on in order, and inactive ones are skipped, so slot
	 * numbers count active entries only. The store needs at least one active entry, because count
	 * becomes the divisor below.
	 */
	public final void loadFishes(StateUtil f) {
		synchronized (this) {
			int i = 0;
			StateEntry[] states = f.getStates();
			int n = states.length;
			for (int j = 0; j < n; j++) {
				StateEntry state = states[j];
				if (state.active) {
					fishes[i++].bindFish(owner, state);
				}
			}
			count = i;
			// Wraps the old indexes into the new count. For example, index 5 with 4 active entries
			// becomes 1.
			int num = index % count;
			index = num < 0 ? (num + count) : num;
			int tNum = targetIndex % count;
			targetIndex = tNum < 0 ? (tNum + count) : tNum;
			current = fishes[index];
			target = fishes[targetIndex];
		}
	}

	/**
	 * Jumps straight to a slot with no switch animation. Index and target index become equal, so
	 * update sees no change. val wraps: -1 with count 6 gives -1 % 6 = -1, which becomes 5. target
	 * is set to slot 0 whatever val is.
	 */
	public final void setIndex(int val) {
		int num = val % count;
		if (num < 0) {
			num += count;
		}
		targetIndex = index = num;
		current = fishes[index];
		target = fishes[0];
	}
	
	@Override
	public final void update(GameView view) {
		// The view must be a GameWorld; otherwise the cast throws.
		update((GameWorld) view);
	}
	
	public final boolean isIdle() {
		return state == 0;
	}

	public final boolean isReelBusy() {
		return reelController.isBusy();
	}

	public final boolean isReelDone() {
		return reelController.isFinished();
	}
	
	/**
	 * Ignored while reel phases 3, 5 or 6 are running. Otherwise the current bobber retracts, and
	 * update starts the reel once it is done.
	 */
	public final void startCast() {
		switch (state) {
		case 0:
		case 1:
		case 2:
			current.retract();
			state = 4;
			break;
		default:
			break;
		}
	}

	/**
	 * Only records the wanted slot, and only while idle; update performs the switch. With count 6,
	 * index 5 wraps to 0, and selectPrevious from 0 gives (0 - 1 + 6) % 6 = 5.
	 */
	public final void selectNext() {
		if (state == 0) {
			targetIndex = (index + 1) % count;
		}
	}
	
	public final void selectPrevious() {
		if (state == 0) {
			targetIndex = (index - 1 + count) % count;
		}
	}

	public final void update(GameWorld world) {
		switch (state) {
		case 0:
			current.update(world);
			// index moves to the new slot at once, while current still points at the old bobber,
			// which retracts first. If the slot holds the same bobber as current, the state stays
			// idle.
			if (targetIndex != index) {
				index = targetIndex;
				target = fishes[index];
				if (target != current) {
					current.retract();
					state = 1;
				}
			}
			break;
		case 1:
			current.update(world);
			if (current.isDone()) {
				// The incoming bobber takes the outgoing one's angle, so the aim is kept across a
				// switch.
				target.angle = current.angle;
				target.activate();
				current = target;
				state = 2;
				owner.playSound(3);
			}
			break;
		case 2:
			current.update(world);
			if (current.animationState == 0) {
				state = 0;
			}
			break;
		case 4:
			current.update(world);
			if (current.isDone()) {
				// Reset and start run on every cast, and only after the bobber has finished
				// retracting.
				reelController.reset();
				reelController.start();
				state = 3;
				owner.playSound(5);
			}
			break;
		case 3:
			reelController.update(world);
			if (reelController.isPullDone()) {
				state = 5;
			}
			break;
		case 5:
			reelController.update(world);
			if (reelController.isCastDone()) {
				reelController.finish();
				state = 6;
			}
			break;
		case 6:
			reelController.update(world);
			if (reelController.isCaught()) {
				// After a catch the bobber takes the reel's angle and re-enters phase 2, which
				// returns to idle once its animation state reaches 0.
				current.angle = reelController.angle;
				current.activate();
				state = 2;
				owner.playSound(3);
			}
			break;
		}
	}

	@Override
	protected final void drawContent(GL10 gl) {
		// Phases 0, 1, 2 and 4 show the bobber, and the reel phases show the reel. Any other value
		// draws nothing.
		switch (state) {
		case 0:
		case 1:
		case 2:
		case 4:
			current.draw(gl);
			break;
		case 3:
		case 5:
		case 6:
			reelController.draw(gl);
			break;
		}
	}
}
