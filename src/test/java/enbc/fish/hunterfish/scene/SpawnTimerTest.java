/*
 * Checks SpawnTimer's two counters directly, without a host: the experience total that sets the
 * level, and the energy bar that finishes and restarts with a rising target.
 */
package enbc.fish.hunterfish.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** XP levels and the energy bar's targets. */
public class SpawnTimerTest {
	/**
	 * A fresh timer each time, so no xp carries between calls.
	 */
	private static int level(int xp) {
		SpawnTimer t = new SpawnTimer();
		t.addElapsed(xp);
		t.recompute();
		return t.getLevel();
	}

	@Test
	public void levelsGrowLongerBy500UpTo22500ThenTake5000EachUpTo9999() {
		assertEquals(1, level(0));
		assertEquals(1, level(499));
		assertEquals(2, level(500));
		assertEquals(3, level(1500));
		assertEquals(9, level(22499));
		assertEquals(10, level(22500));
		assertEquals(11, level(27500));
		assertEquals(9999, level(Integer.MAX_VALUE));
		// 700 xp sits 200 into level 2, which spans 500 to 1500: 200 / 1000 = 0.2.
		SpawnTimer t = new SpawnTimer();
		t.addElapsed(700);
		assertEquals(0.2f, t.getLevelProgress(), 1e-6);
	}

	@Test
	public void aFullEnergyBarFinishesOnceKeepsTheOverflowAndRaisesTheTargetTo3750() {
		SpawnTimer t = new SpawnTimer();
		t.advance(2999);
		t.recompute();
		assertFalse(t.isFinished());
		t.advance(201);
		t.recompute();
		assertTrue(t.isFinished());
		assertEquals(200 / 3150f, t.getSpawnProgress(), 1e-6);
		t.stop();
		assertFalse(t.isFinished());
		// Each advance equals the current target, so the 200 overflow carries through while the
		// target climbs by 150 and then stays at 3750.
		for (int target : new int[] {3150, 3300, 3450, 3600, 3750, 3750}) {
			t.advance(target);
			t.recompute();
		}
		assertEquals(200 / 3750f, t.getSpawnProgress(), 1e-6);
		assertEquals(3200 + 3150 + 3300 + 3450 + 3600 + 3750 + 3750, t.getElapsedTotal());
	}
}
