/*
 * Plays the tool bar's three slots by dragging from a slot into the sea. The shock on slot 2
 * freezes a fish for 100 time units. The bait on slot 1 steers an ordinary fish toward the drop
 * point but leaves kind 9 alone. Slot 0, emptied in the store, neither sounds nor shoots.
 */
package enbc.fish.hunterfish.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.util.ActorList;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.R;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.scene.HunterScene2;

/** The shock and the bait, and a tool the player has none of (the bomb is in PlayTest). */
@RunWith(RobolectricTestRunner.class)
public class ToolLayerTest {
	private Host host;
	private HunterScene2 play;

	private void drop(int k, float vx, float vy) {
		Renderer bar = (Renderer) Host.field(play, "toolLayer");
		// The bar is split into thirds and slot k is taken at its centre, (k + 0.5) / 3 of the way
		// along; slot 2 is at 0.833.
		float x = bar.getLeft((k + 0.5f) / 3), y = bar.getTop(0.5f);
		// Turns centred, y-up coordinates into view pixels by adding 400 to x and taking y from
		// 240.
		host.drag(x + 400, 240 - y, vx + 400, 240 - vy);
	}

	/**
	 * Places an actor, sets its targetId to -1 and returns it, so it can be assigned inline.
	 */
	private Actor add(Actor fish, float x, float y) {
		fish.x = x;
		fish.y = y;
		fish.targetId = -1;
		return fish;
	}

	@Test
	public void theShockStunsForATimeTheBaitLuresOrdinaryFishAndAnEmptyToolDoesNothing() {
		host = new Host(null);
		host.toPlay();
		play = (HunterScene2) host.scene();
		// Two frames let the first wave spawn, since two fish are taken from the active list
		// below.
		host.frames(2);
		Iterator<?> it = ((ActorList) Host.field(play, "activeFish")).iterator();
		Actor stunned = add((Actor) it.next(), -200, 0);
		Actor lured = add((Actor) it.next(), 150, 60);
		Actor special = add(((HitTable) Host.field(play, "hitTable")).obtain(9), 150, -60);
		((ActorList) Host.field(play, "activeFish")).add(special);
		drop(2, -200, 0);
		assertEquals(1, host.plays(R.raw.tools_shork));
		host.frames(20);
		// A stunned fish takes kind 2 and does not move; once its steering has run past 100 units,
		// kind goes back to -1 and it swims again.
		assertEquals(2, stunned.kind);
		float x = stunned.x;
		host.frames(10);
		assertEquals(x, stunned.x, 0);
		// The stun lasts 100 time units.
		stunned.getSteering().update(stunned, 100.5f);
		host.frames(2);
		assertEquals(-1, stunned.kind);
		assertTrue(stunned.x != x);
		drop(1, 150, 0);
		assertEquals(1, host.plays(R.raw.tools_bread));
		host.frames(2);
		// The ordinary fish takes kind 1 under the bait, while the fish of kind 9 keeps -1.
		assertEquals(1, lured.kind);
		assertEquals(-1, special.kind);
		// The lured fish is steered, in turns, toward the point where the bait was dropped.
		assertTrue(lured.isEngaged() && lured.getSteering() instanceof HomingController);
		assertEquals(150, (Float) Host.field(lured.getSteering(), "targetX"), 0);
		assertEquals(0, (Float) Host.field(lured.getSteering(), "targetY"), 0);
		float heading = lured.angle;
		host.frames(10);
		assertTrue(lured.angle != heading);
		int[] tools = new int[3];
		host.world().getStore().fill(tools);
		assertEquals(2, tools[1]);
		assertEquals(2, tools[2]);
		// Removing three bombs leaves none, and start refreshes the bar from the store, so the
		// drag on slot 0 below finds it empty.
		host.world().getStore().addItem(0, -3);
		((Renderer) Host.field(play, "toolLayer")).start();
		drop(0, 0, 0);
		assertEquals(0, host.plays(R.raw.tools_bomb) + host.plays(R.raw.shot));
		host.world().getStore().fill(tools);
		assertEquals(0, tools[0]);
	}
}
