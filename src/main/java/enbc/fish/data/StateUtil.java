package enbc.fish.data;

import enbc.fish.engine.io.StreamUtil;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.hud.UiResources;
import enbc.fish.hunterfish.storage.StorageCallback;
import enbc.fish.timing.Timestamp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The store, saved in store.data: nine guns (unlocked and upgraded with coins), three tools
 * (bomb, bait, shock; bought with chips) and the storage level (bought with chips; it sets the
 * coin maximum). Purchases answer 2 when done, 0 when the money is short and 1 when there is
 * nothing to buy.
 */
public final class StateUtil extends Timestamp implements StorageCallback {
	// Chosen values: no file of the game gives prices, levels or stats.
	public static final int START_COINS = 300, START_CHIPS = 10;
	/** Milliseconds per refill coin below the coin maximum. */
	public static final long REGEN_TIME = 10000;
	/** Coin price to unlock gun k. */
	public static final int[] UNLOCK_PRICES = {0, 500, 1000, 2000, 3000, 5000, 8000, 12000, 20000};
	/** Coin price of a gun upgrade from level i to i + 1; levels run 0 to 4. */
	public static final int[] UPGRADE_PRICES = {200, 400, 800, 1600};
	public static final float[] SPEEDS = {16, 20, 24, 28, 32};
	public static final float[] REELS = {0.04f, 0.05f, 0.06f, 0.07f, 0.08f};
	/** Chip price of one bomb, bait and shock; at most TOOL_MAX of each. */
	public static final int[] TOOL_PRICES = {10, 5, 8};
	public static final int TOOL_MAX = 99;
	public static final int[] START_TOOLS = {3, 3, 3};
	/** Coin maximum per storage level, and the chip price of each next level. */
	public static final int[] STORAGE_COINS = {500, 1000, 2000, 4000, 8000};
	public static final int[] STORAGE_PRICES = {20, 50, 100, 200};

	private final ItemState[] items = new ItemState[UNLOCK_PRICES.length];
	private final int[] tools = START_TOOLS.clone();
	private final ItemInfo storage = new ItemInfo();

	public StateUtil(GameWorld world) {
		key = 1;
		final FishInfo.Table table = new FishInfo.Table(SPEEDS, REELS);
		for (int i = 0; i < items.length; i++) {
			ItemState gun = new ItemState();
			gun.kind = gun.level = i;
			gun.size = 90 + 10 * i;
			gun.speedScale = 1 + 0.1f * i;
			gun.reelScale = 1;
			gun.table = table;
			gun.detail = new Snapshot(null, 0, UNLOCK_PRICES[i]);
			items[i] = gun;
		}
		// The first gun is owned from the start.
		items[0].active = items[0].isCoin = true;
	}

	/** Marks everything changed, so every observer refreshes. */
	public void reload() {
		reset();
	}

	@Override
	public void readData(InputStream in) throws IOException {
		readLegacyData(in);
	}

	@Override
	public void readLegacyData(InputStream in) throws IOException {
		// Same order as writeData; a short file throws before anything is set.
		int[] v = new int[items.length * 3 + tools.length + 1];
		for (int i = 0; i < v.length; i++) {
			v[i] = StreamUtil.readInt(in);
		}
		int k = 0;
		for (ItemState gun : items) {
			gun.active = gun.isCoin = v[k++] != 0;
			gun.speedIndex = v[k++];
			gun.reelIndex = v[k++];
		}
		System.arraycopy(v, k, tools, 0, tools.length);
		storage.level = v[v.length - 1];
	}

	@Override
	public void writeData(OutputStream out) throws IOException {
		for (ItemState gun : items) {
			StreamUtil.writeInt(gun.active ? 1 : 0, out);
			StreamUtil.writeInt(gun.speedIndex, out);
			StreamUtil.writeInt(gun.reelIndex, out);
		}
		for (int tool : tools) {
			StreamUtil.writeInt(tool, out);
		}
		StreamUtil.writeInt(storage.level, out);
	}

	@Override
	public void onStorageDone() {
		reset();
	}

	public ItemState[] getItems() {
		return items;
	}

	public StateEntry[] getStates() {
		return items;
	}

	/** Raises the power (pull speed) of owned gun i. */
	public int buy(int i, CoinData coins) {
		ItemState gun = items[i];
		if (!gun.active || gun.reelIndex >= UPGRADE_PRICES.length) {
			return 1;
		}
		if (!pay(coins, UPGRADE_PRICES[gun.reelIndex])) {
			return 0;
		}
		gun.reelIndex++;
		reset();
		return 2;
	}

	/** Raises the speed (bullet speed) of owned gun i. */
	public int upgrade(int i, CoinData coins) {
		ItemState gun = items[i];
		if (!gun.active || gun.speedIndex >= UPGRADE_PRICES.length) {
			return 1;
		}
		if (!pay(coins, UPGRADE_PRICES[gun.speedIndex])) {
			return 0;
		}
		gun.speedIndex++;
		reset();
		return 2;
	}

	public int unlock(int i, CoinData coins) {
		ItemState gun = items[i];
		if (gun.active) {
			return 1;
		}
		if (!pay(coins, gun.detail.value)) {
			return 0;
		}
		gun.active = gun.isCoin = true;
		reset();
		return 2;
	}

	private static boolean pay(CoinData coins, int price) {
		if (coins.getCoins() < price) {
			return false;
		}
		coins.spend(price);
		return true;
	}

	/** Tool i: its description, how many are owned and the chip price (0 when full). */
	public Snapshot getUpgrade(int i) {
		return new Snapshot(UiResources.getString(10 + i), tools[i],
				tools[i] < TOOL_MAX ? TOOL_PRICES[i] : 0);
	}

	public int buyUpgrade(int i, CoinData coins) {
		if (tools[i] >= TOOL_MAX) {
			return 1;
		}
		if (coins.getBonusCoins() < TOOL_PRICES[i]) {
			return 0;
		}
		coins.spendChips(TOOL_PRICES[i]);
		tools[i]++;
		reset();
		return 2;
	}

	public ItemInfo getStorageInfo() {
		return storage;
	}

	public ItemInfo getCurrentItem() {
		return storage;
	}

	public int buyStorage(CoinData coins) {
		if (!storage.hasNextLevel()) {
			return 1;
		}
		if (coins.getBonusCoins() < storage.getPrice()) {
			return 0;
		}
		coins.spendChips(storage.getPrice());
		storage.level++;
		reset();
		return 2;
	}

	/** Tool kind gained (n > 0) or used (n < 0). */
	public void addItem(int kind, int n) {
		tools[kind] += n;
		reset();
	}

	/** Copies the bomb, bait and shock counts into out. */
	public void fill(int[] out) {
		System.arraycopy(tools, 0, out, 0, tools.length);
	}

	/** Tool i rose during a shop visit; nothing in the game reads this. */
	public void markPurchased(int i) {
	}

	/** Tool name after "Use N": bom/bait/Shock, or the plural for more than one. */
	public static String label(int kind, int count) {
		return UiResources.getString((count == 1 ? 32 : 35) + kind);
	}

	/** A fish's tool kind: -1 is none. */
	public static boolean isSet(int kind) {
		return kind != -1;
	}
}
