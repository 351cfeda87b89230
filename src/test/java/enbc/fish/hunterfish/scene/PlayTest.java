/*
 * Each test starts the game on the host, enters play through the title and drives it with taps,
 * drags and frame steps. It then reads private state by name through f: the gun's nets, the active
 * fish list, the stage runner, tasks, the coin data and the store. until steps up to a number of
 * frames and stops early once a condition holds, so timings are upper bounds and not exact counts.
 * Most tests start from 300 coins and one shot costs 1.
 */
package enbc.fish.hunterfish.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import enbc.fish.engine.Preferences;
import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.util.ActorList;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.R;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.gun.GunController;
import enbc.fish.hunterfish.screen.FishController;
import enbc.fish.hunterfish.sprites.Bobber;
import enbc.fish.hunterfish.sprites.HookedFish;
import enbc.fish.hunterfish.stage.spawn.SpawnPattern;

/** The jobs of play (issue 5), each played through GameActivity on the host. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private Host host;
	private HunterScene2 play;
	private GunController gun;

	/**
	 * The barrel's pivot sits at y -220, so a tap at (60, -120) is 60 right and 100 up; atan2(-60,
	 * 100) is about -31 degrees, and the rotation is negative when the barrel turns right.
	 */
	@Test
	public void aTapInTheSeaTurnsTheCannonAndTheShotOpensItsNetThere() {
		enter();
		host.tapView(60, -120);
		Bobber barrel = (Bobber) f(f(gun, "cannon"), "current");
		// The barrel pivot is 20 above the cannon at (0, -240); 0 degrees points straight up.
		assertEquals(Math.toDegrees(Math.atan2(-60, 100)), barrel.rotation, 0.1);
		assertEquals(1, host.plays(R.raw.shot));
		assertEquals(299, coins());
		HookedFish shot = shot();
		// State 0 is the net in flight; any higher state means it has opened, and it must open
		// within one unit of the tap point.
		assertEquals(0, shot.state);
		assertTrue(until(() -> shot.state > 0, 100));
		assertEquals(60, shot.x, 1);
		assertEquals(-120, shot.y, 1);
		assertTrue(until(shot::isReeling, 20));
	}

	@Test
	public void aNetOverAFishCatchesItAndItPaysItsScore() {
		// Task 1 counts caught fish of kind 0.
		Preferences.putInt(RuntimeEnvironment.getApplication(), "TASK_INDEX", 1);
		enter();
		Actor fish = fish(0);
		host.tapView(0, -60);
		HookedFish shot = shot();
		until(() -> shot.state > 0, 100);
		// The fish is moved under the net only after it has opened, which is the moment a net
		// catches.
		fish.x = shot.x;
		fish.y = shot.y;
		assertTrue(until(fish::isHooked, 20));
		assertTrue(until(() -> coins() > 299, 60));
		// A fish of kind 0 pays 2 coins, and those 2 also count as 2 of the 500 needed for the
		// next level.
		assertEquals(299 + 2, coins());
		assertEquals(1, host.plays(R.raw.coins));
		assertEquals(2 / 500f, host.world().getUpgrades().getLevelProgress(), 1e-6);
		assertEquals(1, f(((Object[]) f(f(play, "listener"), "tasks"))[0], "count"));
		assertEquals(1, f(f(play, "netLayer"), "count"));
	}

	@Test
	public void fishEnterInLanesSwimAcrossAndLeaveAndTheNextWaveFollows() {
		enter();
		SpawnPattern lanes = (SpawnPattern) f(f(f(play, "stageRunner"), "stage"), "pattern");
		List<Actor> first = fish();
		assertFalse(first.isEmpty());
		for (Actor a : first) {
			// A fish with heading 0 enters at minBound and any other heading at maxBound, each
			// within 12.
			assertEquals(a.angle == 0 ? lanes.minBound : lanes.maxBound, a.x, 12);
		}
		Actor a = first.get(0);
		float x = a.x;
		host.frames(10);
		assertTrue(a.x > x + 5);
		// The whole wave is let in at once and taken past the far bound.
		for (int i = 0; i < lanes.laneCount; i++) {
			// Advancing every lane by 10000 releases all its fish at once: 8 + 6 + 4 + 3 = 21.
			lanes.lanes[i].advance(10000);
		}
		host.frames(1);
		assertEquals(8 + 6 + 4 + 3, fish().size());
		for (Actor b : fish()) {
			// Moves each fish one unit beyond the bound it swims toward, so the next frame removes
			// it.
			b.x = b.angle == 0 ? lanes.maxBound + 1 : lanes.minBound - 1;
		}
		host.frames(1);
		assertEquals(0, fish().size());
		host.frames(3);
		// Three frames later the stage runner is on wave 1, whose kinds include 4 and 9 but not 1.
		assertEquals(1, f(f(play, "stageRunner"), "wave"));
		List<Integer> kinds = new ArrayList<Integer>();
		for (Actor b : fish()) {
			kinds.add(b.getConfig().kind);
		}
		assertTrue(kinds.contains(4) && kinds.contains(9) && !kinds.contains(1));
	}

	@Test
	public void thePlusButtonSwitchesTheGunAndTheGunStaysAfterARestart() {
		host = new Host(null);
		host.world().getCoinData().addCoins(500);
		host.world().getStore().unlock(1, host.world().getCoinData());
		host.toPlay();
		play = (HunterScene2) host.scene();
		gun = (GunController) f(play, "gunController");
		// The "+" button on the right of the HUD switches to the unlocked gun 1, and the choice
		// survives a restart.
		host.tapOn((Canvas) f(f(play, "hud"), "rightSlider"));
		assertTrue(until(() -> host.plays(R.raw.change_gun) == 1, 100));
		assertEquals(1, gun.getGunId());
		host.restart();
		host.toPlay();
		assertEquals(1, ((GunController) f(host.scene(), "gunController")).getGunId());
	}

	@Test
	public void aBombCatchesOutrightItsCatchGivesTheToolItCarriedAndTheToolTaskAdvances() {
		// Task 4 asks for one bomb.
		Preferences.putInt(RuntimeEnvironment.getApplication(), "TASK_INDEX", 4);
		enter();
		Actor a = fish(0), b = fish(1);
		a.x = b.x = 100;
		a.y = b.y = 20;
		a.targetId = -1;
		// Fish b carries the tool with id 2; when b is caught, one is added to that slot.
		b.targetId = 2;
		dragTool(0, 100, 20);
		assertEquals(1, host.plays(R.raw.tools_bomb));
		assertTrue(until(() -> a.isHooked() && b.isHooked(), 40));
		int[] tools = new int[3];
		host.world().getStore().fill(tools);
		// The bomb takes slot 0 from 3 to 2, and b's catch takes slot 2 from 3 to 4.
		assertEquals(2, tools[0]);
		assertEquals(4, tools[2]);
		assertEquals(1, f(((Object[]) f(f(play, "listener"), "tasks"))[0], "count"));
	}

	@Test
	public void aFullEnergyBarArmsTheLaserWhoseBeamCatchesAndXpRaisesTheLevel() {
		enter();
		host.world().getUpgrades().advance(2999);
		host.world().getUpgrades().addElapsed(499);
		// This tap arms the laser and does not fire it; the tap after the cannon has settled fires
		// the beam, which sounds as a shot and costs 1 coin.
		host.tapView(0, 0);
		assertTrue(until(() -> host.plays(R.raw.laser_prompt) == 1, 200));
		FishController cannon = (FishController) f(gun, "cannon");
		assertTrue(until(cannon::isReelDone, 100));
		Actor a = fish(0);
		a.x = 0;
		a.y = 100;
		host.tapView(0, 100);
		assertEquals(1, host.plays(R.raw.laser_shoot));
		assertEquals(1, host.plays(R.raw.shot));
		assertEquals(299, coins());
		assertTrue(until(a::isHooked, 5));
		// Catching by laser gives enough XP to reach level 2 within 60 frames.
		assertTrue(until(() -> host.world().getUpgrades().getLevel() == 2, 60));
	}

	@Test
	public void aComboBecomesPendingCoinsWhichThePanelPaysOnTheNextEntryAtATap() {
		enter();
		for (Actor a : new Actor[] {fish(0), fish(1), fish(2)}) {
			a.x = -100;
			a.y = 0;
		}
		dragTool(0, -100, 0);
		assertTrue(until(() -> host.world().getCoinData().getCoinValue() > 0, 150));
		// Kinds 0, 1 and 2 pay 2, 3 and 4, so the combo holds 9 pending coins, and these survive
		// the restart.
		assertEquals(2 + 3 + 4, host.world().getCoinData().getCoinValue());
		host.restart();
		host.toPlay();
		play = (HunterScene2) host.scene();
		Canvas panel = (Canvas) f(play, "cannonSprite");
		assertTrue(((enbc.fish.hunterfish.sprite.CannonSprite) panel).isHidden());
		int coins = coins();
		// On the new entry, the first tap pays the 9 pending coins, clears them and shows the
		// panel, and it fires no shot.
		host.tapView(0, -100);
		assertEquals(coins + 9, coins());
		assertEquals(0, host.world().getCoinData().getCoinValue());
		assertFalse(((enbc.fish.hunterfish.sprite.CannonSprite) panel).isHidden());
		assertEquals(0, host.plays(R.raw.shot));
	}

	@Test
	public void theSpecialFishOpenTheSlotBonusAndThenTheWheelBonus() {
		enter();
		HitTable table = (HitTable) f(play, "hitTable");
		// Kinds 9 and 11 are added to the active list directly, so the bomb catches both.
		for (int kind : new int[] {9, 11}) {
			Actor a = table.obtain(kind);
			a.x = 100;
			a.y = 0;
			((ActorList) f(play, "activeFish")).add(a);
		}
		dragTool(0, 100, 0);
		assertTrue(until(() -> host.sceneType() == 9, 100));
		assertEquals(1, host.plays(R.raw.catch_seamaiden));
		// Coins stay at 300: the bomb costs no coins and the catch opens scene type 9 with nothing
		// paid yet.
		assertEquals(300, coins());
		// The slot bonus ends as its result does, back to play, which opens the next bonus.
		host.world().getSceneManager().showGame();
		host.frames(1);
		assertEquals(8, host.sceneType());
	}

	@Test
	public void theFirstPlayRunsTheThreeTutorialStepsThenPlayAndIsRemembered() {
		host = new Host(null);
		host.waitFor(1, 400);
		// This tap on the title starts the first play, which runs as the tutorial (scene type 12)
		// with HunterScene2 held in its scene field.
		host.tap(400, 260);
		assertTrue(host.waitFor(12, 100));
		play = (HunterScene2) f(host.scene(), "scene");
		gun = (GunController) f(play, "gunController");
		host.frames(2);
		// Step 1: shoot the fish the pointer shows.
		Actor fish = fish(2);
		host.tapView(fish.x, fish.y);
		HookedFish shot = shot();
		until(() -> shot.state > 0, 100);
		fish.x = shot.x;
		fish.y = shot.y;
		assertTrue(until(() -> stage() == 1, 40));
		// Step 2: the "+" button.
		host.tapOn((Canvas) f(f(play, "hud"), "rightSlider"));
		assertEquals(2, stage());
		// Step 3: a bomb, free, dropped on the shoal.
		host.frames(2);
		// The fish added last in the list is the one the bomb is dropped on.
		Actor shoal = fish().get(fish().size() - 1);
		dragTool(0, shoal.x, shoal.y);
		assertTrue(until(() -> host.sceneType() == 0, 40));
		assertTrue(Preferences.getBoolean(host.activity, "HAS_HELP_SHOWED", false));
		int[] tools = new int[3];
		host.world().getStore().fill(tools);
		// The tutorial's bomb is free, so slot 0 still holds 3.
		assertEquals(3, tools[0]);
		// The tool bar shows the store's counts.
		Object[] labels = (Object[]) f(f(play, "toolLayer"), "labels");
		for (int k = 0; k < 3; k++) {
			// Each slot's label must read the same count as the store.
			assertEquals(String.valueOf(tools[k]), Host.text(labels[k]));
		}
	}

	@Test
	public void aShotRefusedForWantOfCoinsShowsTheTipWhichATapClosesAfterItsTimer() {
		enter();
		host.world().getCoinData().spend(300);
		host.frames(1);
		host.tapView(0, 0);
		Object tip = host.world().getTipState();
		assertTrue((Boolean) f(tip, "tipActive"));
		assertEquals(0, host.plays(R.raw.shot));
		// While the tip's timer runs, a tap does not close it; after 50 frames it does.
		host.tapView(0, 0);
		assertTrue((Boolean) f(tip, "tipActive"));
		host.frames(50);
		host.tapView(0, 0);
		assertFalse((Boolean) f(tip, "tipActive"));
	}

	private int stage() {
		return (Integer) f(host.scene(), "stageIndex");
	}

	private void dragTool(int k, float vx, float vy) {
		Canvas bar = (Canvas) f(play, "toolLayer");
		// Same slot arithmetic as in the tool test: slot k's centre is (k + 0.5) / 3 along the
		// bar, turned into view pixels from centred, y-up coordinates.
		float x = bar.getLeft((k + 0.5f) / 3), y = bar.getTop(0.5f);
		host.drag(x + 400, 240 - y, vx + 400, 240 - vy);
	}

	private void enter() {
		host = new Host(null);
		host.toPlay();
		play = (HunterScene2) host.scene();
		gun = (GunController) f(play, "gunController");
		// Two frames let the first fish spawn before the tests look for them.
		host.frames(2);
	}

	private static Object f(Object o, String name) {
		return Host.field(o, name);
	}

	private boolean until(BooleanSupplier done, int max) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			host.frames(1);
		}
		// The condition is checked once more after the loop, so a success on the last frame still
		// counts.
		return done.getAsBoolean();
	}

	private int coins() {
		return host.world().getCoinData().getCoins();
	}

	private HookedFish shot() {
		return ((HookedFish[]) f(gun, "shots"))[0];
	}

	private List<Actor> fish() {
		List<Actor> list = new ArrayList<Actor>();
		// Copies the active list into a new list, so moving or removing fish afterwards does not
		// disturb it.
		for (Iterator<?> it = ((ActorList) f(play, "activeFish")).iterator(); it.hasNext();) {
			list.add((Actor) it.next());
		}
		return list;
	}

	private Actor fish(int kind) {
		for (Actor a : fish()) {
			// Returns the first active fish of that kind in list order, or fails the test if none
			// has spawned.
			if (a.getConfig().kind == kind) {
				return a;
			}
		}
		throw new AssertionError("no fish of kind " + kind);
	}
}
