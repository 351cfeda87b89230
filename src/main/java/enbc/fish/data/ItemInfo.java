package enbc.fish.data;

/**
 * The storage level: the coin maximum now and at the next level, and the chip price of that step.
 */
public final class ItemInfo {
	int level;

	public int getLevel() {
		return level;
	}

	public boolean hasNextLevel() {
		return level + 1 < StateUtil.STORAGE_COINS.length;
	}

	public int getCurrent() {
		return StateUtil.STORAGE_COINS[level];
	}

	public int getNext() {
		return hasNextLevel() ? StateUtil.STORAGE_COINS[level + 1] : getCurrent();
	}

	public int getPrice() {
		return hasNextLevel() ? StateUtil.STORAGE_PRICES[level] : 0;
	}
}
