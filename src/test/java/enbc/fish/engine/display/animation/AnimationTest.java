/*
 * Tests Animation steps by fractional frame counts: advance moves the index, stops on the last
 * frame and returns how far a step went past the end. A looping caller passes that value back in
 * after rewind.
 */
package enbc.fish.engine.display.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.display.Displayable;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	@Test
	public void advanceStopsAtTheEndAndReturnsTheOverflowForALoop() {
		final List<Integer> drawn = new ArrayList<Integer>();
		Displayable[] frames = new Displayable[3];
		for (int i = 0; i < 3; i++) {
			final int k = i;
			// Each frame records its own index when drawn, so the list shows the drawing order.
			frames[i] = gl -> drawn.add(k);
		}
		Animation a = new Animation(frames);

		assertEquals(0, a.advance(1.5f), 0);
		assertEquals(1, a.getIndex());
		assertFalse(a.isComplete());
		a.draw(null);

		// From 1.5, a step of 2 gives 3.5, past the three frames by 0.5, so the index stops at 2.
		float over = a.advance(2f);
		assertEquals(0.5f, over, 1e-6);
		assertEquals(2, a.getIndex());
		assertTrue(a.isComplete());
		a.draw(null);
		// Stopped at the end: a further step overflows by the whole step.
		assertEquals(1f, a.advance(1f), 1e-6);

		// A looping caller (SegmentedEnemy) rewinds and carries the overflow on.
		a.rewind();
		assertFalse(a.isComplete());
		// After rewind, the 0.5 carried over stays within frame 0 and returns no overflow.
		assertEquals(0, a.advance(over), 0);
		assertEquals(0, a.getIndex());
		a.draw(null);
		assertEquals(Arrays.asList(1, 2, 0), drawn);
	}
}
