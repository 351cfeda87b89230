package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertTrue(host.gl.count("glTexImage2D") > 0);
		assertTrue(host.gl.liveTextures.size() > 0);
	}
}
