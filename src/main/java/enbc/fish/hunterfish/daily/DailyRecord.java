package enbc.fish.hunterfish.daily;

/**
 * One day's tally of catches and of the values they brought, valid until expireTime.
 */
public final class DailyRecord {
	public int year, month, day;
	public long expireTime;
	public int count;
	public int coins;

	/** Starts a new day; month is 1 to 12. */
	public void reset(int year, int month, int day, long expireTime) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.expireTime = expireTime;
		count = 0;
		coins = 0;
	}
}
