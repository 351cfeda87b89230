package enbc.fish.engine.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import enbc.fish.host.RecordingGL;

/** Texture residency as SceneManager.drawFlags and a new GL surface ask for it. */
@RunWith(RobolectricTestRunner.class)
public class SpriteSheetTest {
	@Test
	public void drawFilledUploadsOnceAndDrawEmptyReleases() {
		final Texture[] t = { new Texture("imgs/loading_bote.png", 64, 64), new Texture("imgs/sheet1.png", 64, 64) };
		SpriteSheet sheet = new SpriteSheet(RuntimeEnvironment.getApplication().getResources(), 2) {
			{
				setup(t, new Size[0]);
			}
		};
		RecordingGL r = new RecordingGL();

		sheet.drawFilled(r.gl, 0, 2);
		assertEquals(2, r.count("glTexImage2D"));
		assertEquals(2, r.liveTextures.size());
		int first = t[0].name;
		assertTrue(r.liveTextures.contains(first) && r.liveTextures.contains(t[1].name));

		// Already resident: nothing is decoded, named or uploaded again.
		int calls = r.calls.size();
		sheet.drawFilled(r.gl, 0, 2);
		assertEquals(calls, r.calls.size());

		sheet.drawEmpty(r.gl, 0, 1);
		assertFalse(r.liveTextures.contains(first));
		assertEquals(0, t[0].name);
		sheet.drawEmpty(r.gl, 0, 1);
		assertEquals(1, r.count("glDeleteTextures"));

		sheet.drawFilled(r.gl, 0, 2);
		assertEquals(3, r.count("glTexImage2D"));
		assertEquals(2, r.liveTextures.size());

		// A new surface: nothing counts as resident, so the next drawFilled uploads again.
		sheet.drawTextures(r.gl);
		assertEquals(0, r.liveTextures.size());
		sheet.drawFilled(r.gl, 1, 2);
		assertEquals(4, r.count("glTexImage2D"));
	}
}
