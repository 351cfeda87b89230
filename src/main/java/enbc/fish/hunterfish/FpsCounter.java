/*
 * Keeps a running total of the last frame times in a 75-slot ring. Callers can ask whether more
 * than 75 frames were seen and whether the stored total is below 3000.
 */
package enbc.fish.hunterfish;

public final class FpsCounter {
	private long[]	frameTimes	= new long[75];
	private int		frameCount;
	private long	totalTime;
	private int		writeIndex;

	public final void addFrameTime(long value) {
		totalTime += value;
		if (writeIndex < frameTimes.length - 1) {
			// The old value in the slot is subtracted before it is overwritten, so totalTime
			// always equals the sum of the stored entries.
			totalTime -= frameTimes[writeIndex];
			frameTimes[writeIndex++] = value;
		} else {
			totalTime -= frameTimes[frameTimes.length - 1];
			frameTimes[frameTimes.length - 1] = value;
			writeIndex = 0;
		}
		++frameCount;
	}

	public final boolean isFull() {
		return this.frameCount > frameTimes.length;
	}

	public final boolean isStable() {
		return this.frameCount > frameTimes.length && totalTime < 3000;
	}
}
