package enbc.fish.hunterfish.animation;

import enbc.fish.engine.util.MathUtil;
import enbc.fish.hunterfish.path.LinePath;
import enbc.fish.hunterfish.sprites.SlotPanel;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shuffles the four slot items: a fixed number of swaps of two random slots, each pair moving
 * along straight paths. spin() plans the swaps and returns where the tracked item ends.
 */
public final class SlotSpinner {
	/** Number of swaps and time units per swap (chosen). */
	private static final int SWAPS = 6;
	private static final float SWAP_TIME = 6;

	private final SlotPanel slots;
	private final LinePath pathA = new LinePath();
	private final LinePath pathB = new LinePath();
	private final int[] swapA = new int[SWAPS];
	private final int[] swapB = new int[SWAPS];
	// Item shown in each slot.
	private final int[] itemAt = new int[4];
	private int tracked;
	private int swap = SWAPS;
	private int itemA, itemB;
	private float time;

	public SlotSpinner(SlotPanel slots) {
		this.slots = slots;
	}

	public void reset() {
		slots.resetCoords();
		for (int i = 0; i < 4; i++) {
			itemAt[i] = i;
		}
		swap = SWAPS;
	}

	/** Plans the swaps for the item in slot start and returns the slot it ends in. */
	public int spin(int start) {
		tracked = itemAt[start];
		int slot = start;
		for (int i = 0; i < SWAPS; i++) {
			swapA[i] = MathUtil.nextInt(4);
			swapB[i] = (swapA[i] + 1 + MathUtil.nextInt(3)) % 4;
			if (slot == swapA[i]) {
				slot = swapB[i];
			} else if (slot == swapB[i]) {
				slot = swapA[i];
			}
		}
		swap = 0;
		begin();
		return slot;
	}

	private void begin() {
		time = 0;
		itemA = itemAt[swapA[swap]];
		itemB = itemAt[swapB[swap]];
		SlotPanel.setSlotSegment(pathA, swapA[swap], swapB[swap]);
		SlotPanel.setSlotSegment(pathB, swapB[swap], swapA[swap]);
	}

	public void advance(float delta) {
		if (isDone()) {
			return;
		}
		time += delta;
		float p = Math.min(time / SWAP_TIME, 1);
		float[] point = pathA.pointAt(p * pathA.getLength());
		slots.setCoord(itemA, point[0], point[1]);
		point = pathB.pointAt(p * pathB.getLength());
		slots.setCoord(itemB, point[0], point[1]);
		if (p >= 1) {
			itemAt[swapA[swap]] = itemB;
			itemAt[swapB[swap]] = itemA;
			if (++swap < SWAPS) {
				begin();
			}
		}
	}

	public boolean isDone() {
		return swap >= SWAPS;
	}

	/** Draws the items where they are, the tracked one on top. */
	public void draw(GL10 gl) {
		slots.drawSlotsWithCurrent(gl, tracked);
	}
}
