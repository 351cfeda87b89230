package enbc.fish.hunterfish.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.host.Host;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.sprites.HookedFish;

/** How a fish moves and what its modes do (Actor, Fish, Locomotion). */
@RunWith(RobolectricTestRunner.class)
public class FishTest {
	private GameWorld world;

	/** The next update runs with this frame time (time units of 50 ms). */
	private void delta(float d) {
		world.advance(0);
		world.advance((long) (50 * d));
	}

	private float dy(Actor fish, float d) {
		delta(d);
		float y = fish.y;
		fish.update(world);
		return fish.y - y;
	}

	@Test
	public void aFreeFishSwimsAlongItsHeadingInStepsThatScaleWithTheFrameTime() {
		world = new Host(null).world();
		Actor fish = new HitTable(world).obtain(0);
		fish.angle = 90;
		// Kind 0 swims 2.2 units per time unit.
		assertEquals(2.2f, dy(fish, 1), 1e-4);
		assertEquals(1.1f, dy(fish, 0.5f), 1e-4);
		assertEquals(0, fish.x, 1e-4);
		// Slowed below the threshold (progress 0.3), the step still scales with the frame time.
		fish.planMotion(0.3f, 1, 100, 1);
		assertEquals(0.66f, dy(fish, 1), 1e-4);
		assertEquals(0.33f, dy(fish, 0.5f), 1e-4);
	}

	@Test
	public void modesBoundsSettlingAndNets() {
		world = new Host(null).world();
		Actor fish = new HitTable(world).obtain(0);
		int[] calls = new int[1];
		fish.beginState((a, w) -> calls[0]++);
		delta(1);
		fish.update(world);
		assertEquals(1, calls[0]);
		assertTrue(fish.isMoving() && fish.isInPlay());
		// A caught fish reels for its reel time (12), then is done.
		fish.startReeling();
		assertTrue(fish.isHooked() && !fish.isInPlay());
		for (int i = 0; i < 11; i++) {
			fish.update(world);
		}
		assertFalse(fish.isFinished());
		fish.update(world);
		assertTrue(fish.isFinished());
		// Visible until wholly outside the play area.
		float[] area = {-400, -240, 400, 240};
		fish.x = 400 + fish.getRadius() - 1;
		assertTrue(fish.isInBounds(area));
		fish.x = 400 + fish.getRadius() + 1;
		assertFalse(fish.isInBounds(area) || fish.visible);
		// A free fish settles once it has swum its distance (300).
		Actor free = new HitTable(world).obtain(1);
		for (int i = 0; i < 299; i++) {
			free.update(world);
		}
		assertFalse(free.isSettled());
		free.update(world);
		assertTrue(free.isSettled());
		// A net covers a fish within the sum of their radii.
		HookedFish net = new HookedFish(null, null);
		net.setup(40, 0, 16, 0.04f);
		net.x = free.x + free.getRadius() + 19;
		net.y = free.y;
		assertTrue(free.collidesWith(net));
		net.x += 2;
		assertFalse(free.collidesWith(net));
	}
}
