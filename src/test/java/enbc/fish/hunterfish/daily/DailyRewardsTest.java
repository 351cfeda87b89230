/*
 * Drives real play to check the daily catch record: each catch raises its count, the day ends at
 * the next local midnight, a catch after that saves the old count and starts a new day, and
 * pausing saves the current count and expiry to the default shared preferences under DAILY_COUNT
 * and DAILY_EXPIRE.
 */
package enbc.fish.hunterfish.daily;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.host.Host;

@RunWith(RobolectricTestRunner.class)
public class DailyRewardsTest {
	private Host host;

	private DailyRecord record() {
		return (DailyRecord) Host.field(host.world(), "dailyRecord");
	}

	/** Shoots until a fish is caught (not every net catches). */
	private void catchFish() {
		int count = record().count;
		long expire = record().expireTime;
		// Stops as soon as the count or the expiry changes, with at most ten shots 40 frames
		// apart, since a net may open without keeping a fish.
		for (int i = 0; i < 10 && record().count == count && record().expireTime == expire; i++) {
			assertTrue(host.shootAt(0, 300));
			host.frames(40);
		}
	}

	@Test
	public void recordCountsCatchesRollsOverAtLocalMidnightAndIsSavedOnPause() {
		TimeZone zone = TimeZone.getDefault();
		// The default time zone is global to the JVM, so it is fixed here for the midnight
		// arithmetic and put back in finally for the tests that run after.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			host = new Host(null);
			host.toPlay();
			catchFish();
			assertTrue(record().count > 0);
			Calendar midnight = Calendar.getInstance();
			int day = midnight.get(Calendar.DAY_OF_MONTH);
			// Calendar is lenient by default, so day + 1 on the last day of a month rolls into the
			// 1st of the next; hour, minute and second go to 0, and milliseconds are cleared on
			// the next line.
			midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), day + 1, 0, 0, 0);
			midnight.set(Calendar.MILLISECOND, 0);
			assertEquals(midnight.getTimeInMillis(), record().expireTime);
			assertEquals(day, record().day);
			// Midnight passes: the next catch saves the old day and starts a new one.
			record().expireTime = System.currentTimeMillis() - 1;
			// 50 marks the old day, so its saved value can be told apart from the new day's count.
			record().count = 50;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.activity);
			catchFish();
			assertEquals(50, prefs.getInt("DAILY_COUNT", -1));
			// The wall clock has not reached the real midnight, so the new day still ends at that
			// same midnight.
			assertEquals(midnight.getTimeInMillis(), record().expireTime);
			int today = record().count;
			assertTrue(today > 0 && today < 50);
			host.pause();
			assertEquals(today, prefs.getInt("DAILY_COUNT", -1));
			assertEquals(midnight.getTimeInMillis(), prefs.getLong("DAILY_EXPIRE", 0));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
