package enbc.fish.data;

/**
 * Stats of one gun: kind (sprites 2k and 2k+1), net size, and the bullet speed and pull speed,
 * each a scale times the table entry at its upgrade index.
 */
public class FishInfo {
	public int kind;
	public float size;
	public float speedScale;
	public int speedIndex;
	public float reelScale;
	public int reelIndex;
	public Table table;

	/** Per-level values the upgrade indices point into. */
	public static final class Table {
		public final float[] speeds;
		public final float[] reels;

		public Table(float[] speeds, float[] reels) {
			this.speeds = speeds;
			this.reels = reels;
		}
	}
}
