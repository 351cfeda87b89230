/*
 * Computes a vertical position over time that rises from 0 to a peak height. It uses
 * constant-acceleration distance up to the midpoint and the mirror image after it. The byte
 * constructor sets the values, and the no-argument one leaves every field at zero.
 */
package enbc.fish.hunterfish.screen;

public final class JumpCurve {
	private float startVelocity;
	private float gravity;
	private boolean falling;
	private float time;
	private float turnTime;
	private float position;

	private float peakHeight = 0;
	private float apexHeight;

	public JumpCurve() {

	}

	public JumpCurve(byte b) {
		falling = false;
		position = 0;
		peakHeight = 200;
		startVelocity = 1;
		gravity = 49;
		turnTime = 4;
		// apexHeight is the speed term at half of turnTime: 1 + 49 × 4 × 0.5 = 99.
		float turnPos = startVelocity + gravity * turnTime * 0.5f;
		apexHeight = turnPos;
	}

	/**
	 * At t = 2 the speed term 1 + 49 × 2 = 99 equals the apex, giving (99² − 1) × 0.5 / 49 = 100,
	 * half the peak. At t = 3 the term is 148, mirrored to 50, so the result is 200 − 25.5 =
	 * 174.5. From t = 4 on, the position holds at 200.
	 */
	public final float positionAt(float t) {
		time = t;
		if (time >= turnTime) {
			position = peakHeight;
			falling = true;
		} else {
			float turnPos = startVelocity + time * gravity;
			boolean turnedAround = false;
			if (turnPos > apexHeight) {
				turnedAround = true;
				turnPos = 2 * apexHeight - turnPos;
			}
			float pos = (turnPos * turnPos - startVelocity * startVelocity)
					* 0.5f / gravity;
			position = turnedAround ? (peakHeight - pos) : pos;
		}
		return position;
	}
}
