/*
 * Lays out four icon slots at fixed offsets from an origin and draws them in several variants:
 * plain, highlighted, all but one, or at movable positions with a shared alpha. It also hit-tests
 * screen points against the slots and places objects at a slot's home position. setOriginDefault
 * must be called for the origin to be anything but zero. currentCoords starts as a copy of the
 * home offsets and is changed only by setCoord and resetCoords.
 */
package enbc.fish.hunterfish.sprites;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.path.LinePath;
import enbc.fish.hunterfish.ui.widget.motion.Placeable;

import javax.microedition.khronos.opengles.GL10;

public final class SlotPanel {
	// Slot offsets as x, y pairs (4 slots)
	private static final float[] slotCoords = {
		0.0f, 148.0f, 185.0f, 148.0f,
		0.0f, 0.0f, 185.0f, 0.0f
	};

	/**
	 * The origin is added to slot offsets when drawing the slots, hit-testing and placing objects,
	 * but not in setSlotSegment.
	 */
	private float originX;
	private float originY;
	private float alpha;
	// Per-slot coordinates used by drawSlotsWithCurrent
	private float[] currentCoords;

	private Frame icon;
	private IndexedSprite selectedSprite;
	private IndexedSprite idleSprite;

	public SlotPanel(GameWorld world) {
		alpha = 1.0f;
		// Eight floats hold four slots as x, y pairs, in the same layout as slotCoords.
		currentCoords = new float[8];
		icon = world.loadFrame(93);
		selectedSprite = new IndexedSprite(world.loadFrame(98), world.loadFrameRange(99, 3));
		idleSprite = new IndexedSprite(world.loadFrame(94), world.loadFrameRange(95, 3));
		resetCoords();
	}

	public void setOriginDefault() {
		originX = 83.0f;
		originY = 33.0f;
	}

	/**
	 * Set the path to run from one slot offset to another.
	 */
	public static void setSlotSegment(LinePath path, int from, int to) {
		// Slot indices must be 0 to 3. For example, from 0 to 3 gives a segment from (0, 148) to
		// (185, 0), with no origin added.
		path.setSegment(slotCoords[from * 2 + 0], slotCoords[from * 2 + 1],
				slotCoords[to * 2 + 0], slotCoords[to * 2 + 1]);
	}

	/**
	 * Draw 4 slots without highlight.
	 */
	public void drawSlots(GL10 gl) {
		float offX;
		float offY;

		for (int i = 0; i < 4; i++) {
			offX = slotCoords[i * 2 + 0];
			offY = slotCoords[i * 2 + 1];
			gl.glPushMatrix();
			gl.glTranslatef(offX + originX, offY + originY, 0.0f);
			// Icons are drawn at 70 percent scale, which is independent of the 164.5-unit hit box
			// used by slotAt.
			gl.glScalef(0.7f, 0.7f, 1.0f);
			icon.draw(gl);
			gl.glPopMatrix();
		}
	}

	/**
	 * Draw 4 slots, highlighting the given index.
	 */
	public void drawSlotsHighlighted(GL10 gl, int activeIndex) {
		float offX;
		float offY;
		Canvas frame;

		for (int i = 0; i < 4; i++) {
			frame = (activeIndex != i) ? idleSprite : selectedSprite;
			offX = slotCoords[i * 2 + 0];
			offY = slotCoords[i * 2 + 1];
			gl.glPushMatrix();
			gl.glTranslatef(offX + originX, offY + originY, 0.0f);
			gl.glScalef(0.7f, 0.7f, 1.0f);
			frame.draw(gl);
			gl.glPopMatrix();
		}
	}

	/**
	 * Draw slot indicator: selected (active) or idle.
	 */
	public void drawIndicator(GL10 gl, boolean active) {
		gl.glPushMatrix();
		// The indicator uses a fixed position and ignores the origin.
		gl.glTranslatef(145.0f, 53.0f, 0.0f);
		if (active) {
			selectedSprite.draw(gl);
		} else {
			idleSprite.draw(gl);
		}
		gl.glPopMatrix();
	}

	/**
	 * Find which slot contains the given point. Returns -1 if none.
	 */
	public int slotAt(float px, float py) {
		int i = 0;
		float sx;
		float sy;
		float lx = px - originX;
		float ly = py - originY;

		do {
			sx = slotCoords[i * 2 + 0];
			sy = slotCoords[i * 2 + 1];
			// Each slot is a 164.5-unit square, closed on its low edges and open on its high
			// edges, and the first match wins. Example with origin (83, 33) and point (300, 200):
			// local (217, 167) misses slot 0 (217 is not below 164.5) but hits slot 1, where (32,
			// 19) is inside.
			if (!(lx < sx) && !(ly < sy) && lx - sx < 164.5f && ly - sy < 164.5f) {
				return i;
			}
			i++;
		} while (i < 4);

		return -1;
	}

	public void restore() {
		resetCoords();
		alpha = 1.0f;
	}

	public void resetCoords() {
		// Puts every slot back at its home offset and returns alpha to fully opaque.
		System.arraycopy(slotCoords, 0, currentCoords, 0, 8);
		alpha = 1.0f;
	}

	public void setCoord(int index, float x, float y) {
		// The index is not checked; anything outside 0 to 3 writes past the slot pairs or throws.
		currentCoords[index * 2 + 0] = x;
		currentCoords[index * 2 + 1] = y;
	}

	public void setAlpha(float a) {
		alpha = a;
	}

	public void readSlotPosition(Placeable obj, int slotIndex) {
		// This uses the home offset, not currentCoords, so moved slots do not affect placement.
		float sx = slotCoords[slotIndex * 2 + 0];
		float sy = slotCoords[slotIndex * 2 + 1];
		obj.setPosition(sx + originX, sy + originY);
	}

	/**
	 * Draw all slots except one.
	 */
	public void drawSlotsExcept(GL10 gl, int skipIndex) {
		// The tint is applied only when alpha differs from 1 and is reset to white afterwards.
		// Slots are drawn at their home offsets, not at currentCoords.
		boolean modifiedAlpha = (alpha != 1.0f);
		if (modifiedAlpha) {
			gl.glColor4f(alpha, alpha, alpha, alpha);
		}
		for (int i = 0; i < 4; i++) {
			if (skipIndex == i) continue;
			float offX = slotCoords[i * 2 + 0];
			float offY = slotCoords[i * 2 + 1];
			gl.glPushMatrix();
			gl.glTranslatef(offX + originX, offY + originY, 0.0f);
			gl.glScalef(0.7f, 0.7f, 1.0f);
			icon.draw(gl);
			gl.glPopMatrix();
		}
		if (modifiedAlpha) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	/**
	 * Draw all slots at their current coordinates (currentCoords),
	 * drawing the given slot last so it appears on top.
	 */
	public void drawSlotsWithCurrent(GL10 gl, int activeIndex) {
		boolean modifiedAlpha = (alpha != 1.0f);
		if (modifiedAlpha) {
			gl.glColor4f(alpha, alpha, alpha, alpha);
		}
		for (int i = 0; i < 4; i++) {
			// The active slot is skipped here and drawn after the loop, so it appears above the
			// other three.
			if (activeIndex == i) continue;
			float offX = currentCoords[i * 2 + 0];
			float offY = currentCoords[i * 2 + 1];
			gl.glPushMatrix();
			gl.glTranslatef(offX + originX, offY + originY, 0.0f);
			gl.glScalef(0.7f, 0.7f, 1.0f);
			icon.draw(gl);
			gl.glPopMatrix();
		}
		// Draw active slot at its current position
		float offX = currentCoords[activeIndex * 2 + 0];
		float offY = currentCoords[activeIndex * 2 + 1];
		gl.glPushMatrix();
		gl.glTranslatef(offX + originX, offY + originY, 0.0f);
		gl.glScalef(0.7f, 0.7f, 1.0f);
		icon.draw(gl);
		gl.glPopMatrix();
		if (modifiedAlpha) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
}
