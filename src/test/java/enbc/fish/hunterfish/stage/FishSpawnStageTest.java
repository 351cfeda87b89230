/*
 * Runs one FishSpawnStage step by step on a host's world, borrowing the primary scene's stage
 * runner for the background and layer. It checks where fish appear, how a formation fish moves and
 * is released, and when the stage reports done.
 */
package enbc.fish.hunterfish.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.engine.util.ActorList;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.scene.DropList;
import enbc.fish.hunterfish.stage.spawn.SpawnPattern;

/** Lanes of a wave: where fish enter, how they swim in formation, when they are let go. */
@RunWith(RobolectricTestRunner.class)
public class FishSpawnStageTest {
	@Test
	public void lanesSpawnAtTheirBoundEverySpacingAndTheStageEndsWhenLanesAndFishAreGone() {
		Host host = new Host(null);
		GameWorld world = host.world();
		Object runner = Host.field(host.scenes().getPrimary(), "stageRunner");
		HitTable table = new HitTable(world);
		// Two fish of kind 0 rightward on row 0.5, 40 apart; one of kind 3 leftward on row 0.25.
		SpawnPattern pattern = new SpawnPattern(new float[][] {{0, 2, 0, 0.5f, 40}, {3, 1, 1, 0.25f, 0}}, 2);
		FishSpawnStage stage = new FishSpawnStage(world, (SpriteSheet) Host.field(runner, "background"), table,
				(Layer) Host.field(runner, "layer"), pattern);
		// One list of eight slots serves as both fish lists passed to step.
		ActorList fish = new ActorList(new Actor[8]);
		world.advance(0);
		world.advance(50);
		// The first step, with its last argument 1, spawns nothing.
		stage.step(world, table, null, new DropList(), fish, fish, 1);
		assertEquals(0, fish.size());
		stage.step(world, table, null, new DropList(), fish, fish, 0);
		stage.step(world, table, null, new DropList(), fish, fish, 0);
		// There is one fish from each lane; the single-fish lane is then used up, leaving one
		// lane.
		assertEquals(2, fish.size());
		Actor right = (Actor) fish.iterator().next();
		assertEquals(pattern.minBound, right.x, 0);
		assertEquals(world.toScreenY(0.5f), right.y, 0);
		assertEquals(0, right.angle, 0);
		assertTrue(right.isMoving());
		assertEquals(1, pattern.laneCount);
		for (int i = 0; i < 18; i++) {
			stage.step(world, table, null, new DropList(), fish, fish, 0);
		}
		// The second fish of lane 0 comes only on the nineteenth further step.
		assertEquals(2, fish.size());
		stage.step(world, table, null, new DropList(), fish, fish, 0);
		assertEquals(3, fish.size());
		assertEquals(0, pattern.laneCount);
		// In formation a fish moves at the wave's speed; past the far bound it is let go, settled.
		right.update(world);
		assertEquals(pattern.minBound + 2, right.x, 1e-4);
		// Placing the fish at the far bound releases it: it stops moving and settles, it stays in
		// play, and its kind becomes -1.
		right.x = pattern.maxBound;
		right.update(world);
		assertFalse(right.isMoving());
		assertTrue(right.isInPlay() && right.isSettled() && right.kind == -1);
		stage.step(world, table, null, new DropList(), fish, fish, 0);
		// A fish still in the list keeps the stage running even though no lane is left.
		assertFalse(stage.isDone());
		fish.clear();
		stage.step(world, table, null, new DropList(), fish, fish, 0);
		assertTrue(stage.isDone());
	}
}
