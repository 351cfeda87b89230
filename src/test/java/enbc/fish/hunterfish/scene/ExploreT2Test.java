package enbc.fish.hunterfish.scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.util.ActorList;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.gun.GunController;
import enbc.fish.hunterfish.screen.FishController;
import enbc.fish.hunterfish.sprites.HookedFish;

@RunWith(RobolectricTestRunner.class)
public class ExploreT2Test {
	@Test
	public void explore() {
		Host host = new Host(null);
		host.toPlay();
		System.out.println("T2 " + host.describe());
		HunterScene2 s = (HunterScene2) host.scene();
		ActorList fish = (ActorList) Host.field(s, "activeFish");
		GunController gun = (GunController) Host.field(s, "gunController");
		FishController cannon = (FishController) Host.field(gun, "cannon");
		System.out.println("T2 cannon " + cannon.x + "," + cannon.y + " touchPos " + java.util.Arrays.toString((float[]) Host.field(s, "touchPos")));
		for (int f = 0; f < 10; f++) {
			host.frames(20);
			StringBuilder b = new StringBuilder("T2 frame " + f + " n=" + fish.size());
			java.util.Iterator it = fish.iterator();
			for (int i = 0; it.hasNext() && i < 6; i++) {
				Actor a = (Actor) it.next();
				b.append(String.format(" [k%d m%d %.0f,%.0f a%.0f]", a.getConfig().kind, a.getMode(), a.x, a.y, a.angle));
			}
			System.out.println(b);
		}
		host.tapView(100, 50);
		HookedFish[] shots = (HookedFish[]) Host.field(gun, "shots");
		for (int f = 0; f < 8; f++) {
			System.out.println("T2 shot state " + shots[0].state + " " + shots[0].x + "," + shots[0].y + " coins " + host.world().getCoinData().getCoins());
			host.frames(3);
		}
		System.out.println("T2 " + host.describe());
	}
}
