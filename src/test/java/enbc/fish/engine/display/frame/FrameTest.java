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
	/** bind then render (ShopScene, ScreenshotScene) transforms once and leaves the matrix pushed. */
	@Test
	public void renderAfterBindDrawsWithoutTransformingAgain() {
		Frame f = new Frame(new Size(new Texture("t", 64, 64), 32, 16));
		f.setPosition(10, 20);
		f.setPivot(0.5f, 0.5f);
		RecordingGL r = new RecordingGL();
		f.render(r.gl);
		int moves = r.count("glTranslatef");
		assertEquals(1, r.count("glPopMatrix"));

		r.calls.clear();
		f.bind(r.gl);
		f.render(r.gl);
		assertEquals(1, r.count("glPushMatrix"));
		assertEquals(moves, r.count("glTranslatef"));
		assertEquals(1, r.count("glDrawArrays"));
		assertEquals(0, r.count("glPopMatrix"));

		// The next render without a bind is a whole draw again.
		r.calls.clear();
		f.render(r.gl);
		assertEquals(moves, r.count("glTranslatef"));
		assertEquals(1, r.count("glPopMatrix"));
	}
}
