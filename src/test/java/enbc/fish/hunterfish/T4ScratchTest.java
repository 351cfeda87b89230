package enbc.fish.hunterfish;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import android.media.SoundPool;
import enbc.fish.engine.display.Canvas;
import enbc.fish.host.Host;

@RunWith(RobolectricTestRunner.class)
public class T4ScratchTest {
	static final String[] N = {"bubble","button","catch_seamaiden","change_gun","coins","laser_prompt","laser_shoot","net_active","shot","tip","wave_1","wave_2","anchor_fall","treasure_gains","tools_bomb","tools_shork","tools_bread"};
	static void dump(ShadowSoundPool sp, String tag) { try { for (String n : N) { int id = R.raw.class.getField(n).getInt(null); int c = sp.getResourcePlaybacks(id).size(); if (c > 0) System.out.println(tag + " " + n + " x" + c); } } catch (Exception e) { throw new RuntimeException(e); } }
	@Test
	public void explore() {
		Host host = new Host(null);
		Object sm = Host.field(host.world(), "soundPlayer");
		System.out.println("SOUND " + sm.getClass());
		Object a2 = Host.field(sm, "pool");
		SoundPool pool = (SoundPool) Host.field(a2, "pool");
		ShadowSoundPool sp = shadowOf(pool);
		Object music = Host.field(sm, "music");
		android.media.MediaPlayer mp = (android.media.MediaPlayer) Host.field(music, "player");
		System.out.println("MUSIC playing " + mp.isPlaying());
		host.toPlay();
		System.out.println("STATE " + host.describe());
		dump(sp, "PLAYED");
		sp.clearPlayed();
		host.tap(400, 200);
		host.frames(20);
		dump(sp, "PLAYED2");
		Object hud = Host.field(host.scene(), "touchHandler2");
		Canvas left = (Canvas) Host.field(hud, "leftButton");
		host.tapOn(left);
		host.frames(5);
		System.out.println("SHOP " + host.describe());
		Canvas bg = (Canvas) Host.field(host.scene(), "background");
		Canvas tabB = ((Canvas[]) Host.field(Host.field(host.scene(), "touchGroup"), "targets"))[1];
		host.tapView(bg.getXAt(tabB.getXAt(0.5f) / bg.width), bg.getYAt(tabB.getYAt(0.5f) / bg.height));
		System.out.println("TAB " + Host.field(host.scene(), "tab") + " " + host.describe());
		Canvas[] labels = (Canvas[]) Host.field(Host.field(host.scene(), "fishTab"), "labels");
		host.tapView(bg.getXAt(labels[0].getXAt(0.5f) / bg.width), bg.getYAt(labels[0].getYAt(0.5f) / bg.height));
		System.out.println("BUY " + host.describe());
		com.renbetix.core.IabHelper.markPaid("fishing_10");
		host.tapView(bg.getXAt(labels[1].getXAt(0.5f) / bg.width), bg.getYAt(labels[1].getYAt(0.5f) / bg.height));
		System.out.println("BUY2 " + host.describe());
		host.back(); host.frames(3);
		System.out.println("BACK " + host.describe());
		host.back(); host.frames(3);
		System.out.println("BACK " + host.describe());
		host.back(); host.frames(3);
		System.out.println("BACK2 " + host.describe() + " music " + mp.isPlaying());
		Object wheel = Host.field(host.scene(), "wheel");
		Canvas w = (Canvas) wheel;
		float cx = (Float) Host.field(host.scene(), "centerX"), cy = (Float) Host.field(host.scene(), "centerY");
		System.out.println("WHEEL " + w.getXAt(0.5f) + "," + w.getYAt(0.5f) + " c " + cx + "," + cy);
	}

	@Test
	public void explore2() {
		Host host = new Host(null);
		host.toPlay();
		host.back(); host.frames(3);
		Object sm = Host.field(host.world(), "soundPlayer");
		android.media.MediaPlayer mp = (android.media.MediaPlayer) Host.field(Host.field(sm, "music"), "player");
		Canvas w = (Canvas) Host.field(host.scene(), "wheel");
		float cx = (Float) Host.field(host.scene(), "centerX"), cy = (Float) Host.field(host.scene(), "centerY");
		double a = Math.toRadians(7);
		float lx = w.getXAt(0.5f), ly = w.getYAt(0.5f);
		host.tapView((float) (cx + lx * Math.cos(a) - ly * Math.sin(a)), (float) (cy + lx * Math.sin(a) + ly * Math.cos(a)));
		System.out.println("TOGGLED music " + mp.isPlaying() + " sound " + host.world().isSoundEnabled() + " " + Host.field(host.world(), "soundPlayer"));
		enbc.fish.hunterfish.scene.TaskScreen ts = (enbc.fish.hunterfish.scene.TaskScreen) Host.field(host.scenes(), "bonusScene");
		System.out.println("TASK " + save(ts));
		ts.addScoreType0(5); ts.addScoreType1(5); ts.addScoreType2(5);
		System.out.println("TASK2 " + save(ts));
		host.pause();
		System.out.println("PREF " + android.preference.PreferenceManager.getDefaultSharedPreferences(host.activity).getAll());
		System.out.println("HANDLER " + Thread.getDefaultUncaughtExceptionHandler());
	}
	static String save(Object ts) {
		java.util.ArrayList l = new java.util.ArrayList();
		((enbc.fish.hunterfish.items.ItemGroup) Host.field(ts, "currentTask")).save(l);
		return l.toString() + " idx " + Host.field(ts, "taskIndex");
	}
}
