package enbc.fish.data;

/**
 * A gun as the shop shows it: isCoin (owned, kept equal to active) picks the upgrade panel, level
 * picks the picture pair, detail.value is the unlock price.
 */
public final class ItemState extends StateEntry {
	public boolean isCoin;
	public int level;
	public Snapshot detail;
}
