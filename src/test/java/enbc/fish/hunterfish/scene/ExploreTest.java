package enbc.fish.hunterfish.scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.display.Canvas;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.actor.Actor;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	@Test
	public void explore() {
		Host host = new Host(null);
		host.toPlay();
		Object scene = host.scene();
		for (int k = 0; k < 6; k++) {
			host.frames(20);
			StringBuilder b = new StringBuilder();
			for (java.util.Iterator<Actor> it = ((enbc.fish.engine.util.ActorList) Host.field(scene, "activeFish")).iterator(); it.hasNext();) { Object o = it.next();
				Actor a = (Actor) o;
				b.append(a.getConfig().kind).append('@').append((int) a.x).append(',').append((int) a.y).append(a.isInPlay() ? "p " : " ");
			}
			System.out.println("XX fish " + b);
		}
		Canvas bar = (Canvas) Host.field(scene, "fishLayer");
		System.out.println("XX bar " + bar.x + "," + bar.y + " " + bar.width + "x" + bar.height + " s" + bar.scaleX);
		System.out.println("XX " + host.describe());
		for (int lead = 0; lead <= 60; lead += 15) {
			Actor target = null;
			for (java.util.Iterator<Actor> it = ((enbc.fish.engine.util.ActorList) Host.field(scene, "activeFish")).iterator(); it.hasNext();) {
				Actor a = it.next();
				if (a.getConfig().kind == 0 && a.x > -300 && a.x < 300) target = a;
			}
			if (target == null) { host.frames(10); lead -= 15; continue; }
			host.tapView(target.x + lead, target.y);
			host.frames(40);
			Object rec = Host.field(host.world(), "dailyBonus");
			System.out.println("XX lead " + lead + " count=" + Host.field(rec, "count") + " " + host.describe());
		}
	}
}
