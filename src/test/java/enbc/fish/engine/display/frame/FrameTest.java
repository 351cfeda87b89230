package enbc.fish.engine.display.frame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.Texture;
import enbc.fish.host.RecordingGL;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
	/** bind then render (ShopScene, ScreenshotScene) applies the transform once and leaves it pushed. */
	@Test
	public void renderAfterBindDrawsWithoutTransformingAgain() {
		Frame f = new Frame(new Size(new Texture("t", 64, 64), 32, 16));
		f.setPosition(10, 20);
		RecordingGL r = new RecordingGL();
		f.bind(r.gl);
		f.render(r.gl);
		assertEquals(1, r.count("glPushMatrix"));
		assertEquals(2, r.count("glTranslatef"));
		assertEquals(1, r.count("glDrawArrays"));
		assertEquals(0, r.count("glPopMatrix"));

		// Without a bind, render is a whole draw again.
		r.calls.clear();
		f.render(r.gl);
		assertEquals(1, r.count("glPushMatrix"));
		assertEquals(2, r.count("glTranslatef"));
		assertEquals(1, r.count("glDrawArrays"));
		assertEquals(1, r.count("glPopMatrix"));
	}
}
