/*
 * Builds a ComboSprite and a CannonSprite on a host's world. It checks when a run of catches
 * counts as ready, and that the released panel fires for one update only.
 */
package enbc.fish.hunterfish.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.host.Host;
import enbc.fish.hunterfish.GameWorld;

/** Which catches make a combo, and the pending-coins panel paying out once. */
@RunWith(RobolectricTestRunner.class)
public class ComboSpriteTest {
	@Test
	public void threeCatchesWithinTheWindowPayTheirScoreLessOrSlowerOrCutByALevelUpPayNothing() {
		GameWorld world = new Host(null).world();
		// The world clock is started and moved on before the sprite is built.
		world.advance(0);
		world.advance(50 * 21);
		ComboSprite combo = new ComboSprite(world);
		combo.add(2);
		combo.add(3);
		combo.update(world);
		assertFalse(combo.isReady());
		combo.add(2);
		combo.add(3);
		// Here, catches split across updates or cut by resetCombo do not become ready; only 2, 3
		// and 4 added within one update do, and they sum to 9.
		combo.update(world);
		combo.add(4);
		combo.update(world);
		assertFalse(combo.isReady());
		combo.add(2);
		combo.add(3);
		combo.resetCombo();
		combo.add(4);
		combo.update(world);
		assertFalse(combo.isReady());
		combo.add(2);
		combo.add(3);
		combo.add(4);
		combo.update(world);
		assertTrue(combo.isReady());
		assertEquals(9, combo.getCombo());
		combo.clearCombo();
		assertFalse(combo.isReady());
		// The panel, once released, pays out in exactly one frame.
		CannonSprite panel = new CannonSprite(world);
		// init takes the 9 just scored, and start leaves the panel hidden until release.
		panel.init(9);
		panel.start();
		assertTrue(panel.isHidden());
		panel.release();
		panel.update(world);
		assertTrue(panel.isFiring() && !panel.isHidden());
		panel.update(world);
		assertFalse(panel.isFiring());
	}
}
