package enbc.fish.hunterfish.daily;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Loads and saves the daily record in the default preferences.
 */
public final class DailyRewards {
	private final SharedPreferences prefs;

	public DailyRewards(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The saved record; a first run gets an empty one that has already expired. */
	public DailyRecord getRecord() {
		DailyRecord record = new DailyRecord();
		record.reset(prefs.getInt("DAILY_YEAR", 0), prefs.getInt("DAILY_MONTH", 0),
				prefs.getInt("DAILY_DAY", 0), prefs.getLong("DAILY_EXPIRE", 0));
		record.count = prefs.getInt("DAILY_COUNT", 0);
		record.coins = prefs.getInt("DAILY_COINS", 0);
		return record;
	}

	public void save(DailyRecord record) {
		prefs.edit().putInt("DAILY_YEAR", record.year).putInt("DAILY_MONTH", record.month)
				.putInt("DAILY_DAY", record.day).putLong("DAILY_EXPIRE", record.expireTime)
				.putInt("DAILY_COUNT", record.count).putInt("DAILY_COINS", record.coins).apply();
	}

	/** One more catch today, bringing value. */
	public static void addCoins(DailyRecord record, int value) {
		record.count++;
		record.coins += value;
	}
}
