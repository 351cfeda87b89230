package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.data.CoinData;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.storage.StorageCallback;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	private static byte[] bytes(StorageCallback data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		data.writeData(out);
		return out.toByteArray();
	}

	/** Coins, chips and score, then the store's and the level timer's saved fields. */
	private static String values(GameWorld w) throws Exception {
		CoinData c = w.getCoinData();
		return c.getCoins() + " " + c.getBonusCoins() + " " + c.getScore() + " "
				+ java.util.Arrays.toString(bytes(w.getStore())) + java.util.Arrays.toString(bytes(w.getUpgrades()));
	}

	@Test
	public void savesWrittenOnPauseAreReadOnTheNextStartAndShortFilesGiveDefaults() throws Exception {
		Host host = new Host(null);
		// No file yet: the defaults.
		String defaults = values(host.world());
		assertTrue(defaults.startsWith("300 10 0 "));
		GameWorld w = host.world();
		w.getCoinData().addCoins(123);
		w.getCoinData().addBonus(17);
		w.getCoinData().addTotal(40);
		w.getStore().addItem(1, 5);
		assertEquals(2, w.getStore().buyStorage(w.getCoinData()));
		w.getUpgrades().advance(1000);
		w.getUpgrades().addElapsed(900);
		String played = values(w);
		host.restart();
		assertEquals(played, values(host.world()));
		// The larger storage bought is read before the coins, so their maximum follows it.
		assertEquals(1000, host.world().getCoinData().getMaxCoins());
		// Files cut short after the header start give the defaults again.
		host.pause();
		host.controller.destroy();
		for (String name : new String[] { "store.data", "coins.data", "ui.data" }) {
			File f = new File(host.activity.getFilesDir(), name);
			assertTrue(f.length() > 4);
			FileOutputStream out = new FileOutputStream(f);
			out.write(new byte[] { 0, 0 });
			out.close();
		}
		host = new Host(null);
		assertEquals(defaults, values(host.world()));
	}
}
