// Stand-in for the device that hosts GameActivity (DESIGN.md §2): under Robolectric it plays the
// GL thread's part (onSurfaceCreated, onSurfaceChanged(800, 480), onDrawFrame on a RecordingGL),
// delivers touches to the GL view as MotionEvents, Back as a key event, pause/resume as
// lifecycle, and prints what a player would see after each step of a script.
package enbc.fish.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import enbc.fish.engine.Preferences;
import enbc.fish.engine.Scene;
import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.render.number.NumberBar;
import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.GameActivity;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.SoundManager;
import enbc.fish.hunterfish.gun.GunController;
import enbc.fish.hunterfish.scene.SceneManager;

public final class Host {
	public static final int WIDTH = 800, HEIGHT = 480;

	public ActivityController<GameActivity> controller;
	public GameActivity activity;
	public RecordingGL gl;
	private final PrintStream out;

	/** Starts the game as a launcher tap would; prints to out when it is not null. */
	public Host(PrintStream out) {
		this.out = out;
		// The device plays any audio file it is given.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A new process: no sound player is left over from an earlier run in this JVM.
		SoundManager.releaseInstance();
		start();
	}

	private void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		controller.windowFocusChanged(true);
		gl = new RecordingGL();
		activity.onSurfaceCreated(gl.gl, null);
		activity.onSurfaceChanged(gl.gl, WIDTH, HEIGHT);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.onDrawFrame(gl.gl);
			idle();
		}
	}

	/** Runs frames until the current scene has the given type; false if it did not within max frames. */
	public boolean waitFor(int type, int max) {
		for (int i = 0; i < max; i++) {
			if (sceneType() == type) {
				return true;
			}
			frames(1);
		}
		return sceneType() == type;
	}

	public void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		glView().dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	/** A tap at screen pixels (origin top left), with a frame between down and up. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A tap at view units, the game's own coordinates (origin at the centre, y up). */
	public void tapView(float vx, float vy) {
		tap(vx + WIDTH / 2f, HEIGHT / 2f - vy);
	}

	/** A tap on the centre of a canvas drawn at the top level. */
	public void tapOn(Canvas c) {
		tapView(c.getXAt(0.5f), c.getYAt(0.5f));
	}

	/**
	 * A tap on the centre of the last canvas of a path, each placed in the local space of the one
	 * before it; the first is drawn at the top level.
	 */
	public void tapIn(Canvas... path) {
		Canvas c = path[path.length - 1];
		float x = c.getXAt(0.5f), y = c.getYAt(0.5f);
		for (int i = path.length - 2; i >= 0; i--) {
			x = path[i].getXAt(0) + x * path[i].scaleX;
			y = path[i].getYAt(0) + y * path[i].scaleY;
		}
		tapView(x, y);
	}

	/** The text a text sprite shows. */
	public static String text(Object textSprite) {
		return (String) field(field(textSprite, "mesh"), "text");
	}

	/** The number a number bar shows, read back from the digits it draws. */
	public static long number(NumberBar bar) {
		float cell = (Float) field(bar, "cellWidth");
		long v = 0;
		for (int i = 0; i < bar.indexCount / 6; i++) {
			float u = bar.texCoords.getFloat(i * 48);
			v = v * 10 + Math.round((u * bar.size.texture.width - bar.size.x) / cell);
		}
		return v;
	}

	/**
	 * In play: taps ahead of the first fish of the given kind that crosses the middle of the sea,
	 * waiting for one at most max frames; false if none came.
	 */
	public boolean shootAt(int kind, int max) {
		for (int i = 0; i < max; i++) {
			for (Iterator<Actor> it = ((ActorList) field(scene(), "activeFish")).iterator(); it.hasNext();) {
				Actor a = it.next();
				if (a.getConfig().kind == kind && a.x > -300 && a.x < 300) {
					tapView(a.x + 30, a.y);
					return true;
				}
			}
			frames(1);
		}
		return false;
	}

	/**
	 * From the start into play: the title's Play button, the first-play tutorial skipped as after
	 * an earlier run, and the offer button that covers the first entry closed at its corner.
	 */
	public void toPlay() {
		Preferences.putBoolean(activity, "HAS_HELP_SHOWED", true);
		world().markHelpShown();
		waitFor(1, 400);
		tap(400, 260);
		waitFor(0, 400);
		Canvas offer = (Canvas) field(scene(), "pauseMenu");
		if (offer.visible) {
			tapView(offer.getXAt(1f) - 30, offer.getYAt(1f) - 30);
		}
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			frames(1);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	public void focus(boolean on) {
		controller.windowFocusChanged(on);
		idle();
	}

	/** The player leaves the app (home key). */
	public void pause() {
		controller.windowFocusChanged(false);
		controller.pause().stop();
		idle();
	}

	/** The player returns to the app; the GL surface is created again. */
	public void resume() {
		controller.restart().start().resume();
		controller.windowFocusChanged(true);
		activity.onSurfaceCreated(gl.gl, null);
		activity.onSurfaceChanged(gl.gl, WIDTH, HEIGHT);
		idle();
	}

	/** The app is closed and started again; saved files and preferences stay. */
	public void restart() {
		if (!activity.isFinishing()) {
			controller.pause().stop();
		}
		controller.destroy();
		idle();
		start();
	}

	public View glView() {
		return (View) field(activity, "glView");
	}

	public GameWorld world() {
		return (GameWorld) field(activity, "world");
	}

	public SceneManager scenes() {
		return (SceneManager) field(activity, "scene");
	}

	public Scene scene() {
		return scenes().getCurrent();
	}

	public int sceneType() {
		Scene s = scene();
		return s == null ? -1 : s.type;
	}

	/** A field of a game object, private ones included. */
	public static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** How many times the sound effect of this raw resource has been played since the start. */
	public int plays(int rawId) {
		Object pool = field(field(world(), "soundPlayer"), "pool");
		return shadowOf((android.media.SoundPool) field(pool, "pool")).getResourcePlaybacks(rawId).size();
	}

	/** What the player sees now, one line. */
	public String describe() {
		StringBuilder b = new StringBuilder();
		Scene s = scene();
		b.append("scene=").append(s == null ? "none" : s.getClass().getSimpleName() + "(" + s.type + ")");
		GameWorld w = world();
		b.append(" coins=").append(w.getCoinData().getCoins());
		b.append(" chips=").append(w.getCoinData().getBonusCoins());
		b.append(" level=").append(w.getUpgrades().getLevel());
		b.append(" xp=").append(field(w.getUpgrades(), "elapsedCurrent"));
		b.append(" task=").append(Preferences.getInt(activity, "TASK_INDEX", 0));
		b.append(" gun=").append(((GunController) field(field(scenes(), "gameScene"), "gunController")).getGunId());
		if (activity.isFinishing()) {
			b.append(" finished");
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			b.append(" toast=\"").append(toast).append('"');
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			b.append(" dialog=").append(d.getClass().getSimpleName());
		}
		Intent started = shadowOf(activity).peekNextStartedActivity();
		if (started != null) {
			b.append(" started=").append(started.getAction()).append(' ').append(started.getData());
		}
		b.append(" files=").append(files());
		return b.toString();
	}

	private List<String> files() {
		List<String> names = new ArrayList<String>();
		String[] own = activity.getFilesDir().list();
		if (own != null) {
			for (String n : own) {
				names.add(n);
			}
		}
		File shots = new File(android.os.Environment.getExternalStorageDirectory(), "banca");
		String[] saved = shots.list();
		if (saved != null) {
			for (String n : saved) {
				names.add("banca/" + n);
			}
		}
		return names;
	}

	/**
	 * Plays a script: one step a line (frames N; wait TYPE MAX; tap X Y; drag X1 Y1 X2 Y2; back;
	 * pause; resume; restart; focus on|off), # starts a comment. Prints the step and what the
	 * player sees after it.
	 */
	public void play(List<String> script) {
		for (String line : script) {
			String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
			if (w[0].isEmpty()) {
				continue;
			}
			switch (w[0]) {
			case "frames": frames(Integer.parseInt(w[1])); break;
			case "wait": waitFor(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
					Float.parseFloat(w[4])); break;
			case "back": back(); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			case "restart": restart(); break;
			case "focus": focus(w[1].equals("on")); break;
			default: throw new IllegalArgumentException("unknown step: " + line);
			}
			if (out != null) {
				out.println("> " + line.trim());
				out.println("  " + describe());
			}
		}
	}

	public static List<String> readScript(String pathOrSteps) throws java.io.IOException {
		File f = new File(pathOrSteps);
		if (f.isFile()) {
			return Files.readAllLines(Paths.get(pathOrSteps));
		}
		List<String> steps = new ArrayList<String>();
		for (String s : pathOrSteps.split(";")) {
			steps.add(s);
		}
		return steps;
	}
}
