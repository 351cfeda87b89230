/*
 * Tests Button hit tests, and how TouchHandler and ButtonGroup turn synthetic MotionEvents into
 * clicks. A click counts only when the down and the up both land on the same button. The listener
 * writes each callback as a string, so the tests can check the order of the callbacks.
 */
package enbc.fish.engine.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.event.Event;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.Texture;
import enbc.fish.engine.ui.Button;
import enbc.fish.engine.ui.ButtonEvent;
import enbc.fish.engine.ui.Dial;
import enbc.fish.engine.ui.Panel;
import enbc.fish.engine.widget.ButtonGroup;
import enbc.fish.engine.widget.ButtonGroupListener;

/** Button hit tests and how TouchHandler and ButtonGroup deliver clicks. */
@RunWith(RobolectricTestRunner.class)
public class TouchHandlerTest {
	/**
	 * Every listener callback, in the order it arrived.
	 */
	private final List<String> heard = new ArrayList<String>();

	private final TouchListener listener = new TouchListener() {
		public void onEvent(Event e) { heard.add("event " + e.getId()); }
		public void onButtonEvent(ButtonEvent e) { heard.add("button " + e.getType()); }
		public void onDialChanged(boolean p) { heard.add("dial " + p); }
	};

	/** Centred on (100, 80), 100 x 40 with 10 pixels of touch padding: x 40..160, y 50..110. */
	private static Button button() {
		// Id 7 is the value the click reports, as "button 7" or as the action's id.
		Button b = new Button(100, 40, 7);
		b.setPivot(0.5f, 0.5f);
		b.setPosition(100, 80);
		b.setTouchPadding(10);
		return b;
	}

	private static boolean touch(TouchHandler h, int action, float x, float y) {
		// The event is recycled after use, because obtain takes it from a shared pool.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		// onTouch returns whether the handler took the touch.
		boolean taken = h.onTouch(x, y, e);
		e.recycle();
		return taken;
	}

	private static void tap(TouchHandler h, float x, float y) {
		touch(h, MotionEvent.ACTION_DOWN, x, y);
		touch(h, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void buttonHitTestCountsThePaddingOnly() {
		Button b = button();
		// The edges one pixel inside the padding hit; one pixel outside on each side misses.
		assertTrue(b.contains(41, 51) && b.contains(159, 109));
		assertFalse(b.contains(39, 80) || b.contains(161, 80) || b.contains(100, 49) || b.contains(100, 111));
		// A disabled, inactive or hidden button is never hit, even at its centre.
		b.setEnabled(false);
		assertFalse(b.contains(100, 80));
		b.setEnabled(true);
		b.setInactive(true);
		assertFalse(b.contains(100, 80));
		b.setInactive(false);
		b.visible = false;
		assertFalse(b.contains(100, 80));
	}

	@Test
	public void touchHandlerClicksOnDownAndUpInsideOnly() {
		Button b = button();
		Panel panel = new Panel(20, 20, 3);
		panel.setPosition(300, 0);
		Dial dial = new Dial(new Size(new Texture("t", 64, 64), 20, 20), new Size(new Texture("t", 64, 64), 20, 20), true, listener);
		dial.setPosition(400, 0);
		TouchHandler h = new TouchHandler(new Event[] { b, panel, dial }, listener);

		// The down on the button marks it active.
		assertTrue(touch(h, MotionEvent.ACTION_DOWN, 150, 100));
		assertTrue(b.active);
		// The up may land anywhere inside the padded area; it still clicks the button and clears
		// its active mark.
		assertTrue(touch(h, MotionEvent.ACTION_UP, 45, 55));
		assertFalse(b.active);
		assertEquals(Arrays.asList("button 7"), heard);

		heard.clear();
		touch(h, MotionEvent.ACTION_DOWN, 100, 80);
		// An up away from the button is still taken, but gives no click.
		assertTrue(touch(h, MotionEvent.ACTION_UP, 100, 200));
		touch(h, MotionEvent.ACTION_DOWN, 100, 80);
		// A cancel clears the active mark without a click.
		assertTrue(touch(h, MotionEvent.ACTION_CANCEL, 100, 80));
		assertFalse(b.active);
		// A down on nothing is not taken, and the up that follows it is not taken either, even
		// over the button.
		assertFalse(touch(h, MotionEvent.ACTION_DOWN, 0, 0));
		assertFalse(touch(h, MotionEvent.ACTION_UP, 100, 80));
		assertEquals(0, heard.size());

		tap(h, 310, 10);
		tap(h, 410, 10);
		tap(h, 410, 10);
		// The panel reports its id 3. Each dial tap flips its state, false then true, and is
		// followed by "button 1".
		assertEquals(Arrays.asList("event 3", "dial false", "button 1", "dial true", "button 1"), heard);
	}

	@Test
	public void buttonGroupReportsTheClickedButton() {
		final List<Event> actions = new ArrayList<Event>();
		ButtonGroup g = new ButtonGroup(new Button[] { button() }, new ButtonGroupListener() {
			public void onAction(Event e) { actions.add(e); }
		});
		tap(g, 100, 80);
		touch(g, MotionEvent.ACTION_DOWN, 100, 80);
		// A down inside and an up outside give no action, so only the first tap counts.
		touch(g, MotionEvent.ACTION_UP, 300, 80);
		assertEquals(1, actions.size());
		assertEquals(7, actions.get(0).getId());
	}
}
