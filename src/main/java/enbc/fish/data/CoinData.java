package enbc.fish.data;

import enbc.fish.engine.io.StreamUtil;
import enbc.fish.hunterfish.storage.StorageCallback;
import enbc.fish.timing.Timestamp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The wallet, saved in coins.data: coins, chips (the bonus balance), the coin maximum of the
 * storage level, the last time the game ran, the score of all catches and a pending payout (a
 * combo's coins, paid by reset()). Below the maximum a coin is added every StateUtil.REGEN_TIME
 * ms of wall time. Every change stamps the time, so observers see it through saveTo.
 */
public final class CoinData extends Timestamp implements StorageCallback {
	private int coins = StateUtil.START_COINS;
	private int chips = StateUtil.START_CHIPS;
	private int maxCoins = StateUtil.STORAGE_COINS[0];
	private long lastTime = -1;
	private int score;
	private int coinValue;
	private long nextCoin;

	public CoinData() {
		key = 0;
	}

	/** Pays the pending payout out. */
	@Override
	public void reset() {
		coins += coinValue;
		coinValue = 0;
		super.reset();
	}

	/** Marks everything changed, so every observer refreshes. */
	public void reload() {
		super.reset();
	}

	@Override
	public void readData(InputStream in) throws IOException {
		readLegacyData(in);
	}

	@Override
	public void readLegacyData(InputStream in) throws IOException {
		// Same order and widths as writeData; a short file throws before anything is set.
		int coins = StreamUtil.readInt(in), chips = StreamUtil.readInt(in);
		long lastTime = StreamUtil.readLong(in);
		int score = StreamUtil.readInt(in), coinValue = StreamUtil.readInt(in);
		this.coins = coins;
		this.chips = chips;
		this.lastTime = lastTime;
		this.score = score;
		this.coinValue = coinValue;
	}

	@Override
	public void writeData(OutputStream out) throws IOException {
		StreamUtil.writeInt(coins, out);
		StreamUtil.writeInt(chips, out);
		StreamUtil.writeLong(lastTime, out);
		StreamUtil.writeInt(score, out);
		StreamUtil.writeInt(coinValue, out);
	}

	@Override
	public void onStorageDone() {
		super.reset();
	}

	public int getCoins() {
		return coins;
	}

	public int getBonusCoins() {
		return chips;
	}

	public int getMaxCoins() {
		return maxCoins;
	}

	public long getLastTime() {
		return lastTime;
	}

	/** Set on start, after the offline refill: the refill countdown starts again. */
	public void setLastTime(long time) {
		lastTime = time;
		nextCoin = 0;
	}

	/**
	 * Wall clock of the current frame, kept as the last time the game ran. Below the maximum it
	 * adds the refill coins that are due.
	 */
	public void tick(long now) {
		lastTime = now;
		if (coins >= maxCoins) {
			nextCoin = 0;
			return;
		}
		if (nextCoin == 0) {
			nextCoin = now + StateUtil.REGEN_TIME;
		}
		if (now >= nextCoin) {
			while (now >= nextCoin && coins < maxCoins) {
				coins++;
				nextCoin += StateUtil.REGEN_TIME;
			}
			super.reset();
		}
	}

	/**
	 * Play time, passed when the coins changed. Nothing here runs on play time (the refill follows
	 * the wall clock in tick(long)), so it does nothing.
	 */
	public void tick(float delta) {
	}

	/** Seconds until the next refill coin; 0 at the maximum. */
	public int getStep() {
		return coins < maxCoins && nextCoin > 0 ? (int) ((nextCoin - lastTime + 999) / 1000) : 0;
	}

	public void refill(int n) {
		addCoins(n);
	}

	public void addCoins(int n) {
		coins += n;
		super.reset();
	}

	public void spend(int n) {
		coins -= n;
		super.reset();
	}

	/** Adds chips. */
	public void addBonus(int n) {
		chips += n;
		super.reset();
	}

	/** A chip reward. */
	public void refund(int n) {
		addBonus(n);
	}

	void spendChips(int n) {
		addBonus(-n);
	}

	/**
	 * The storage level sets the coin maximum. No change is stamped: ShopScene calls this while it
	 * polls for changes, and a stamp there would hide a change made in the same millisecond.
	 */
	public void applyStore(int level) {
		maxCoins = StateUtil.STORAGE_COINS[level];
	}

	/** Coins, as the HUD wheel shows them. */
	public int getTotal() {
		return coins;
	}

	public int getCount() {
		return coins;
	}

	/** Coins the gun may fire with. */
	public int getShots() {
		return coins;
	}

	/** Chips, the small number on the HUD wheel. */
	public int getLevel() {
		return chips;
	}

	/** A caught fish pays its score in coins. */
	public void addTotal(int n) {
		coins += n;
		score += n;
		super.reset();
	}

	public int getScore() {
		return score;
	}

	public int getCoinValue() {
		return coinValue;
	}

	/** Sets the pending payout. */
	public void setValue(int value) {
		coinValue = value;
		super.reset();
	}

	/** A level-up sets mode 3; nothing in the game reads a mode, so none is kept. */
	public void setMode(int mode) {
	}
}
