// The start command's entry (README): boots the game on the host stand-in and plays the script
// named by -Dplay=<file or "step; step; ...">, printing what the player sees after each step.
package enbc.fish.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayHost {
	@Test
	public void play() throws Exception {
		String script = System.getProperty("play", "examples/start.play");
		Host host = new Host(System.out);
		System.out.println("> start");
		System.out.println("  " + host.describe());
		host.play(Host.readScript(script));
	}
}
