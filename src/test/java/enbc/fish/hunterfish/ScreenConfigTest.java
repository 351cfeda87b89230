/*
 * Loads the full-screen sprite sheet through its resources and checks it as a whole: it must hold
 * 44 textures and 657 frames, each texture's sides must be powers of two and its image must exist
 * among the assets, and each frame's rectangle must fit inside the texture it belongs to.
 */
package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.Texture;

@RunWith(RobolectricTestRunner.class)
public class ScreenConfigTest {
	@Test
	public void everyFrameLiesInsideItsPowerOfTwoTextureWhoseImageExists() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ScreenConfig sheet = new ScreenConfig(context.getResources());
		sheet.loadAssets();
		assertEquals(44, sheet.getTextures().length);
		assertEquals(657, sheet.getFrameCount());
		for (Texture t : sheet.getTextures()) {
			// n & (n - 1) clears the lowest set bit, so it is zero only when at most one bit is
			// set: 256 & 255 is 0, while 320 & 319 is 256 and fails with the texture's path as the
			// message.
			assertEquals(t.path, 0, t.width & (t.width - 1));
			assertEquals(t.path, 0, t.height & (t.height - 1));
			// AssetManager.open throws IOException for a missing file, which fails the test; the
			// stream is closed at once because only its existence matters.
			context.getAssets().open(t.path).close();
		}
		for (int i = 0; i < 657; i++) {
			Size f = sheet.getFrameSize(i);
			// The frame's width is right minus left and its height bottom minus top, so the
			// rectangle at (x, y) must end within the texture's width and height.
			assertTrue("frame " + i, f.x >= 0 && f.y >= 0 && f.x + f.getRight() - f.getLeft() <= f.texture.width
					&& f.y + f.getBottom() - f.getTop() <= f.texture.height);
		}
	}
}
