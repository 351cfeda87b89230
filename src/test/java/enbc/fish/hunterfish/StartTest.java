package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.texture.Texture;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.scene.IdleScene;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchShowsTheLoadingScreenThenTheTitle() {
		Host host = new Host(null);
		assertEquals(3, host.sceneType());
		assertTrue(host.waitFor(1, 400));
		assertTrue(host.scene() instanceof IdleScene);
		// Uploaded by the loading screen before the title's first frame: the title's textures and
		// the ones always kept; the help pages' are not.
		Texture[] t = host.world().getAssets().getTextures();
		for (int i : new int[] { 3, 11, 12, 13, 0, 14 }) {
			assertNotEquals(0, t[i].name);
		}
		assertEquals(0, t[15].name);
	}
}
