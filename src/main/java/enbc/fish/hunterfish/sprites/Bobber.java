package enbc.fish.hunterfish.sprites;

import android.util.FloatMath;

import enbc.fish.data.FishInfo;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Two-part fish sprite that plays a short six-frame offset animation, then draws both parts with
 * no offset.
 */
public final class Bobber extends SwingBase {
	// Per-frame offset table
	public static float[] armOffsets = {
		6.0f, 9.0f, 11.0f, 7.5f, 3.0f, 0.0f
	};
	// Per-frame extra offset for the top sprite
	public static float[] armWeights = {
		2.0f, 3.0f, 4.0f, 2.0f, 1.0f, 0.0f
	};
	// Number of animation frames
	public static final int frameCount = armOffsets.length;

	private Frame topSprite;
	private Frame bottomSprite;
	private int sourceIndex;
	private float fishAngle;
	// Fish info this bobber was bound to
	private FishInfo fishData;
	private int slotIndex;
	// State machine: 0 = animating, 1 = finished
	private int phase;
	// Animation timer and current frame index
	private float frameTimer;
	private int frameIndex;

	public Bobber() {
		super(10.0f, 1.5f);
		phase = 0;
	}

	/** Load the sprites for the given fish info. */
	public final void bindFish(GameWorld world, FishInfo bucketInfo) {
		int fishKind = bucketInfo.kind;

		// Kind k uses sprite k*2 for the bottom and k*2+1 for the top. Example: kind 3 uses 6 and
		// 7.
		bottomSprite = world.getFishSprite(fishKind * 2);
		// Origin: -halfWidth, -halfWidth * 0.75 (both sprites use the bottom sprite's width)
		float halfW = 0.5f * bottomSprite.getWidth();
		bottomSprite.setOrigin(-halfW, -halfW * 0.75f);
		topSprite = world.getFishSprite(fishKind * 2 + 1);
		topSprite.setOrigin(-halfW, -halfW * 0.75f);
		sourceIndex = fishKind;
		// This field holds the fish size and is passed to setup as fishSize.
		fishAngle = bucketInfo.size;
		slotIndex = fishKind;
		fishData = bucketInfo;
	}

	/** Transfer the bound fish stats to a hooked fish entity. */
	public final void applyTo(HookedFish target) {
		float angle = fishAngle;
		int slot = slotIndex;
		FishInfo data = fishData;
		float speedScale = data.speedScale;
		// speed = speedScale * speeds[speedIndex]. Example: 1.5 * 4 gives 6.
		float speed = speedScale * data.table.speeds[data.speedIndex];
		float pullAngle = data.reelScale;
		float pullSpeed = pullAngle * data.table.reels[data.reelIndex];
		target.setup(angle, slot, speed, pullSpeed);
	}

	@Override
	protected final void step(GameWorld world) {
		switch (phase) {
		case 0:
			// Advance animation frames until the table ends
			float time = frameTimer;
			time += world.getDelta();
			// When the timer reaches 6, frameIndex stays at its last value, and that frame's
			// offsets are 0. So the finished pose matches the phase-1 draw.
			if (time >= frameCount) {
				phase = 1;
			} else {
				frameIndex = (int) FloatMath.floor(time);
				frameTimer = time;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public final void draw(GL10 gl) {
		gl.glPushMatrix();

		if (anchor == 0) {
			gl.glTranslatef(positionX, positionY, positionZ);
		} else {
			gl.glTranslatef(positionX, positionY + offsetY, positionZ);
		}

		// Rotate around a point 20 units down
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 20.0f, 0.0f);
		gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);

		if (phase == 0) {
			int f = frameIndex;

			// Top sprite: move up by offset and extra offset
			gl.glTranslatef(0.0f, -armOffsets[f] - armWeights[f], 0.0f);
			topSprite.draw(gl);

			// Bottom sprite: move back down by offset
			gl.glTranslatef(0.0f, armOffsets[f], 0.0f);
			bottomSprite.draw(gl);
		} else {
			// Animation finished: draw without offsets
			topSprite.draw(gl);
			bottomSprite.draw(gl);
		}

		gl.glPopMatrix();
		gl.glPopMatrix();
	}

	/** Reset bobber (reset animation timer, set phase = 1). */
	@Override
	public final void reset() {
		super.reset();
		// reset leaves the animation stopped; only setAngle starts it.
		phase = 1;
		frameIndex = 0;
		frameTimer = 0.0f;
	}

	/** Set the rotation and restart the animation. */
	public final void setAngle(float angle) {
		rotation = angle;
		phase = 0;
		frameIndex = 0;
		frameTimer = 0.0f;
	}
}
