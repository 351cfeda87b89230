/*
 * Runs RemoteConfig's network calls against a local PromoServer, whose address reaches
 * RemoteConfig through the "renbetix.server" system property, set before each test and cleared
 * after it. One test covers the daily config fetch: six reply fields plus the check date go into
 * Preferences, and a second call on the same day sends no request. A short reply or an unreachable
 * server leaves what is stored unchanged. The other test checks the exact request lines of the
 * install report and the advertising fetch, and the body the advertising fetch returns.
 */
package com.renbetix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import enbc.fish.host.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
	/**
	 * The six reply fields in reply order, then the date key that loadConfig writes after them.
	 */
	private static final String[] KEYS = { "more_key", "banner_type", "popup_type", "startapp_dev", "startapp_code",
			"report_type", "checked_day" };
	private final Application context = RuntimeEnvironment.getApplication();
	private PromoServer server;

	@Before
	public void startServer() throws Exception {
		server = new PromoServer();
		// Set before any RemoteConfig call, so that every request in the test reaches this server.
		System.setProperty("renbetix.server", server.url());
	}

	@After
	public void stopServer() {
		server.close();
		// Cleared after closing, so this server's address does not stay behind for later tests in
		// the same JVM.
		System.clearProperty("renbetix.server");
	}

	/**
	 * Joins each value with a '|' after it, with "-" for a missing key; with nothing stored the
	 * result is "-|-|-|-|-|-|-|".
	 */
	private static String stored(Preferences prefs) {
		StringBuilder b = new StringBuilder();
		for (String key : KEYS) {
			b.append(prefs.getString(key, "-")).append('|');
		}
		return b.toString();
	}

	@Test
	public void loadConfigStoresSixFieldsOnceADayAndNothingFromAShortOrMissingReply() {
		// A model name with spaces still makes a valid request.
		ShadowBuild.setModel("Pixel 7 Pro");
		Preferences prefs = new Preferences(context);
		server.config = "key | 1|2|dev|code|0\n";
		RemoteConfig.loadConfig(context, prefs, "us", "pack");
		String today = new SimpleDateFormat("ddMMyyyy").format(new Date());
		// Spaces around the fields and the trailing newline do not reach the stored values.
		assertEquals("key|1|2|dev|code|0|" + today + "|", stored(prefs));
		assertEquals(1, server.requests.size());
		String asked = server.requests.get(0);
		assertTrue(asked, asked.startsWith("GET /promo-server.example/android/appcfg.php?code=" + RemoteConfig.code
				+ "&national=us&pack=pack&devices="));
		// The spaces in the model name arrive as underscores.
		assertTrue(asked, asked.contains("Pixel_7_Pro"));
		// Asked already today.
		server.config = "other|1|2|dev|code|0";
		RemoteConfig.loadConfig(context, prefs, "us", "pack");
		// The date stored on the first call makes this call send no request, so the count stays at
		// 1.
		assertEquals(1, server.requests.size());
		// Another day: a reply with five fields stores nothing.
		prefs.putString("checked_day", "01012000");
		String before = stored(prefs);
		server.config = "k|1|2|dev|code";
		RemoteConfig.loadConfig(context, prefs, "us", "pack");
		assertEquals(2, server.requests.size());
		// The request was sent, but with only five fields no value changes, and checked_day also
		// keeps its old date.
		assertEquals(before, stored(prefs));
		// No server there: nothing changes.
		server.close();
		RemoteConfig.loadConfig(context, prefs, "us", "pack");
		assertEquals(before, stored(prefs));
	}

	@Test
	public void reportInstallPostsTheFormAndFetchAdvertisingReturnsTheBody() {
		// "cp 1" is form-encoded as "cp+1" in the body checked below.
		assertTrue(RemoteConfig.reportInstall(context, "cp 1", "g", "us", "pack"));
		// Only the screen-size bits of screenLayout are sent as "screen".
		int screen = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		assertEquals("POST /promo-server.example/util/install/? os=a&cpid=cp+1&devices="
				+ DeviceInfo.getDeviceInfo(context) + "&code=" + RemoteConfig.code
				+ "&gensub=g&national=us&pack=pack&screen=" + screen, server.requests.get(0));
		server.advertising = "game1;game2";
		// The body comes back with a newline after the line.
		assertEquals("game1;game2\n", RemoteConfig.fetchAdvertising());
		assertEquals("GET /promo-server.example/android/advertising.php?code=" + RemoteConfig.code + "&type=0",
				server.requests.get(1));
	}
}
