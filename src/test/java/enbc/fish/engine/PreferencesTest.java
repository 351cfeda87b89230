package enbc.fish.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.host.Host;
import enbc.fish.hunterfish.items.ItemGroup;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private static Object tasks(Host host) {
		return Host.field(host.scenes(), "bonusScene");
	}

	private static String task(Host host) {
		ArrayList<String> list = new ArrayList<String>();
		((ItemGroup) Host.field(tasks(host), "currentTask")).save(list);
		return String.join(",", list);
	}

	@Test
	public void taskScreenReadsBackTheTaskAndIndexWrittenThroughPreferences() {
		Host host = new Host(null);
		// Three fish of kind 4 count towards the first task.
		for (int i = 0; i < 3; i++) {
			((enbc.fish.hunterfish.scene.TaskScreen) tasks(host)).addScoreType0(4);
		}
		String progress = task(host);
		host.restart();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.activity);
		assertEquals(progress, prefs.getString("$SAVED_TASK", null));
		assertEquals(progress, task(host));
		assertEquals(0, Host.field(tasks(host), "taskIndex"));
		// Another index and no saved task: the fresh task of that index.
		host.pause();
		host.controller.destroy();
		Preferences.putInt(host.activity, "TASK_INDEX", 3);
		Preferences.putString(host.activity, "$SAVED_TASK", null);
		assertFalse(prefs.contains("$SAVED_TASK"));
		host = new Host(null);
		assertEquals(3, Host.field(tasks(host), "taskIndex"));
		assertNotEquals(progress, task(host));
	}
}
