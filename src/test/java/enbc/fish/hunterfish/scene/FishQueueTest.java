package enbc.fish.hunterfish.scene;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.host.Host;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.sprites.HookedFish;

/** The odds by which a net keeps the fish under it (FishQueue.pickFish). */
@RunWith(RobolectricTestRunner.class)
public class FishQueueTest {
	private GameWorld world;
	private HitTable table;
	private int held = -1;

	/** How many of the fish of these kinds a net of gun 0 (power 0.04) keeps at this level. */
	private int kept(int level, int... kinds) {
		FishQueue queue = new FishQueue(world);
		for (int kind : kinds) {
			Actor fish = table.obtain(kind);
			fish.kind = held;
			queue.addFish(fish);
		}
		HookedFish net = new HookedFish(null, null);
		net.setup(90, 0, 16, 0.04f);
		return queue.pickFish(level, net);
	}

	@Test
	public void catchOddsWeighToughnessAgainstNetPowerLevelFillAndGunBonus() {
		world = new Host(null).world();
		table = new HitTable(world);
		world.setUpgrade(0, 0);
		assertEquals(1, kept(1, 0));
		assertEquals(0, kept(1, 12));
		// Only the first of two fish of kind 9 is kept: each kept fish weakens the net by 0.82.
		assertEquals(1, kept(1, 9, 9));
		// The last of three that would all escape is 0.7 as tough.
		assertEquals(1, kept(1, 12, 12, 12));
		assertEquals(1, kept(1, 6));
		assertEquals(0, kept(25, 6));
		assertEquals(1, kept(1, 8));
		world.setUpgrade(0, 5);
		assertEquals(0, kept(1, 8));
		// A fish held by a tool is 0.15 as tough.
		held = 2;
		assertEquals(1, kept(1, 12));
		// Queued fish are tried biggest kind first.
		FishQueue queue = new FishQueue(world);
		Actor small = table.obtain(0), big = table.obtain(10);
		queue.addFish(small);
		queue.addFish(big);
		assertEquals(big, queue.get(0));
	}
}
