/*
 * Main game activity. It sizes the screen, loads assets and builds GameWorld and SceneManager,
 * then renders through a GLSurfaceView and turns touches into scene coordinates. Each frame ticks
 * the world clock, flushes queued work, pads toward about 25 ms, then steps, updates and draws the
 * current scene. Lifecycle methods save and reload the world and credit coins for offline time.
 * Billing purchases and handler messages end in coin rewards saved through GameWorld, in toasts
 * and in ad calls.
 */
package enbc.fish.hunterfish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renbetix.core.AdManager;
import com.renbetix.core.BillingManager;
import com.renbetix.core.PurchaseConsumer;

import enbc.fish.audio.sound.SoundCache;
import enbc.fish.data.CoinData;
import enbc.fish.engine.ConfigChooser;
import enbc.fish.engine.CrashReporter;
import enbc.fish.engine.GameConfig;
import enbc.fish.engine.IBaseScene;
import enbc.fish.engine.Preferences;
import enbc.fish.engine.camera.Camera;
import enbc.fish.hunterfish.scene.SceneManager;
import enbc.fish.hunterfish.scene.ShopScene;

import java.util.Arrays;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameActivity extends AbstractGameActivity implements GLSurfaceView.Renderer, View.OnTouchListener, PurchaseConsumer {

	protected GLSurfaceView		glView		= null;
	public Camera					glState		= null;
	protected GameWorld				world		= null;
	private SceneManager		scene;
	private WakeLock			wakeLock;
	private final BillingManager	billing	= new BillingManager();
	/**
	 * 12 * 60 * 60e3 = 43,200,000 ms. onStart uses this as the absence that earns a full refill.
	 */
	private double				offlineLimit	= 12 * 60 * 60e3;			// 12
																				// Hours
	Handler						delayHandler	= new Handler();

	public static void logEvent(String eventName) {
		AdManager.logEvent(eventName);
	}

	// 對話框
	private Dialog buildDialog(int titleResId, int messageResId) {
		String app_market_url = getString(2131165202);
		// Placeholders are filled with the default locale's lowercase language and country codes.
		// A URL without them is used as is.
		if (app_market_url.contains("%lang%") || app_market_url.contains("%region%")) {
			Locale locale = Locale.getDefault();
			app_market_url = app_market_url.replace("%lang%", locale.getLanguage().toLowerCase());
			app_market_url = app_market_url.replace("%region%", locale.getCountry().toLowerCase());
		}
		Uri uri = Uri.parse(app_market_url);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled. OK only dismisses it, and the negative button opens the
		// URI through OpenUriListener.
		b.setTitle(titleResId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageResId)
				.setCancelable(false).setPositiveButton(android.R.string.ok, null).setNegativeButton(2131165201,
						new OpenUriListener(this, uri));
		return b.create();
	}

	/**
	 * Type 1 adds regular coins and any other type adds bonus. saveCoins writes nothing until
	 * loadAll has run.
	 */
	public final void applyReward(int type, int value) {
		CoinData coins = world.getCoinData();
		if (type == 1) {
			coins.addCoins(value);
		} else {
			coins.addBonus(value);
		}
		world.saveCoins();
	}

	/** A coin pack is paid: even indices of ShopScene.itemNames are coins, odd ones chips. */
	@Override
	public void consume(String sku) {
		int index = Arrays.asList(ShopScene.itemNames).indexOf(sku);
		// Example: a sku at index 3 is odd, so applyReward(2, itemCounts[3]) adds bonus.
		applyReward(index % 2 == 0 ? 1 : 2, ShopScene.itemCounts[index]);
	}

	public final void purchase(String sku) {
		billing.purchase(this, sku);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Code 13 toasts arg1 as a coin count, plural above 1. Codes 16 and 18 both show offers,
		// 17 an interstitial, and 11 switches to on-demand rendering. Returning false lets the
		// Handler's own handleMessage run too.
		switch (msg.what) {
		case 13:
			Toast.makeText(getApplicationContext(), "Congratulations! You earned " + msg.arg1 + " coin"
					+ (msg.arg1 > 1 ? "s" : "") + " from offerwall.", Toast.LENGTH_SHORT).show();
			break;
		case 16:
			AdManager.showOffers();
			break;
		case 17:
			AdManager.showInterstitial();
			break;
		case 18:
			AdManager.showOffers();
			break;
		case 11:
			glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing sees the result first. AdManager is asked only if billing declines, and super
		// only if both decline.
		if (!billing.handleActivityResult(requestCode, resultCode, data)
				&& !AdManager.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoundCache.flush();

		CrashReporter.install(this, "Fish Bug Report");
		setContentView(R.layout.game);

		GameConfig.metrics.setToDefaults();
		// Metrics are reset and refilled from the display, then swapped so width is the long edge.
		// For example, 480x800 portrait becomes 800x480.
		getWindowManager().getDefaultDisplay().getMetrics(GameConfig.metrics);

		// Init game config
		int longEdge = Math.max(GameConfig.metrics.widthPixels, GameConfig.metrics.heightPixels);
		int shortEdge = Math.min(GameConfig.metrics.widthPixels, GameConfig.metrics.heightPixels);
		GameConfig.metrics.widthPixels = longEdge;
		GameConfig.metrics.heightPixels = shortEdge;
		GameConfig.setScreenSize(longEdge, shortEdge);

		// 根據實際解析度調整視圖
		ScreenConfig assets;
		// GameScreenConfig.metrics is GameConfig's static metrics, just filled above. Heights
		// under 480 get SmallScreenConfig.
		if (GameScreenConfig.metrics.heightPixels >= 480) {
			assets = new ScreenConfig(getResources());
		} else {
			assets = new SmallScreenConfig(getResources());
		}
		assets.loadAssets();

		// 建構遊戲循環
		glState = new Camera();
		// The world receives the handler created in AbstractGameActivity.onCreate, which is why
		// super.onCreate must run first.
		world = new GameWorld(this, handler, assets, glState);
		// loadAll loads the saved data. It must run before any save, because saves are skipped
		// until it sets the saved flag.
		world.loadAll();

		// 遊戲畫面建構與初始化
		scene = new SceneManager(world);
		scene.restorePreferredGun();
		scene.showTitle();
		glView = new GLSurfaceView(this);
		// The low-profile UI flag exists only from API 14.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			glView.setSystemUiVisibility(GLSurfaceView.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		ConfigChooser chooser = new ConfigChooser();
		chooser.addConfig(5, 6, 5, 1);
		chooser.addConfig(4, 4, 4, 1);
		chooser.addConfig(4, 4, 4, 0);
		glView.setEGLConfigChooser(chooser);
		glView.setRenderer(this);
		glView.setOnTouchListener(this);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		((LinearLayout) findViewById(R.id.glview_wrap)).addView(glView);
		// Missing preferences default to level 1 and gun 0, the same values GameWorld's
		// constructor sets.
		int upgradeLevel = Preferences.getInt(this, "UPGRADE_LEVEL", 1);
		int gunLevel = Preferences.getInt(this, "UPGRADE_GUN", 0);
		world.setUpgrade(upgradeLevel, gunLevel);
		// This activity is both the billing host and the PurchaseConsumer, so paid skus arrive in
		// consume.
		billing.setup(this, this, getString(R.string.billing_key), Arrays.asList(ShopScene.itemNames));

		AdManager.init(this);

		AdManager.connect();
	}

	// 建構對話框
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 123:
			return buildDialog(2131165203, 2131165204);
		case 124:
			return buildDialog(2131165199, 2131165200);
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdManager.onDestroy();
		if (world != null) {
			world.releaseSystem();
		}
		SoundManager.releaseInstance();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// The scene is read once per frame. The coin clock is ticked with wall time before the
		// world queue flushes and flags are drawn.
		IBaseScene screen = scene.getCurrent();
		long time = System.currentTimeMillis();
		world.tickClock(time);
		scene.onResume();
		world.flushQueue(gl);
		boolean preRendered = scene.drawFlags(gl, world.getAssets());
		long delta = 0;
		// When drawFlags returns true, sprite textures reload and the time taken here is stored
		// with setLastTime, but only after a non-loading step.
		if (preRendered) {
			delta = System.currentTimeMillis();
			world.updateSprites();
		}
		if (screen != null) {
			frameElapsed = (System.currentTimeMillis() - lastFrameTime);
			// The sleep pads toward 25 ms and is never less than 2 ms. If 10 ms passed since the
			// last sleep ended, it sleeps 15; if 30 ms passed, it sleeps 2.
			long delay = Math.max(2, 25 - frameElapsed);
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace(); 
			}
			lastFrameTime = System.currentTimeMillis();
			gl.glClearDepthf(1.0f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			// A loading scene is only drawn. Otherwise step gets world.advance(time), then update
			// and draw follow.
			if (screen.isLoading()) {
				screen.draw(gl);
			} else {
				screen.step(world.advance(time));
				screen.update(world);
				screen.draw(gl);
				if (preRendered){
					world.setLastTime(delta);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Menu and search are always consumed. Back is consumed when scene.onBack returns true;
		// otherwise it falls to AbstractGameActivity, which hands it to AdManager.
		return (keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_SEARCH)
				|| (keyCode == KeyEvent.KEYCODE_BACK && scene.onBack()) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sound stops and rendering becomes on-demand before the GL view pauses. The world is
		// saved before scenes are released and before world.reset.
		world.setSoundPlaying(false);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); 
		glView.onPause();
		AdManager.onPause();
		world.saveIfChanged();
		scene.releaseScenes();
		scene.onActivate();
		world.saveDaily();
		world.reset();
		// Clearing FIRST_INSTALLED makes every later onStart take the offline refill branch.
		Preferences.putBoolean(this, "FIRST_INSTALLED", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		world.resume();
		world.getSceneManager().awaitSceneLock();
		// flushAll reloads textures, coin data, the spawn timer and the store before scenes
		// preload.
		world.flushAll();
		scene.preloadScenes();
		scene.startGame();
		AdManager.onResume();
		glView.onResume();
		glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY); 
	}

	@Override
	protected void onStart() {
		super.onStart();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The dim-screen wake lock is acquired on each start and released in onStop.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				"BCAX");
		wakeLock.acquire();
		world.restoreState();
		long now = System.currentTimeMillis();
		CoinData state = world.getCoinData();
		// On first install only the time is recorded. Otherwise, when coins plus bonus are below
		// the maximum, part of the gap is refilled in proportion to the time away. A lastTime of
		// -1 or a non-positive difference refills nothing. lastTime is always reset to now.
		if (Preferences.getBoolean(this, "FIRST_INSTALLED", true)) {
			state.setLastTime(now);
		} else {
			int socre = state.getMaxCoins();
			int restScore = state.getBonusCoins() + state.getCoins();
			if (restScore < socre) {
				int restScoreDiff = socre - restScore;
				long lastTime = state.getLastTime();
				if (lastTime > -1) {
					long timeDiff = now - lastTime;
					if (timeDiff > 0) {
						if (timeDiff > offlineLimit) {
							state.refill(restScoreDiff);
						} else {
							// Example: max 200, coins plus bonus 50, away 3 hours. Then 10,800,000
							// / 43,200,000 * 200 = 50, which is under the gap of 150, so 50 are
							// refilled. Over 12 hours refills the whole gap.
							int increment = (int) Math.floor(timeDiff / offlineLimit * socre);
							if (increment > restScoreDiff) {
								state.refill(restScoreDiff);
							} else if (increment > 0) {
								state.refill(increment);
							}
						}
					}
				}
			}
			state.setLastTime(now);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		world.unloadScenes();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	// openGl
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The long edge is treated as width, matching onCreate. The camera and world scale are
		// refreshed before the projection is rebuilt.
		final int longEdge = Math.max(width, height);
		final int shortEdge = Math.min(width, height);
		glState.gl = gl;
		GameConfig.metrics.widthPixels = longEdge;
		GameConfig.metrics.heightPixels = shortEdge;
		GameConfig.setScreenSize(longEdge, shortEdge);
		scene.update();
		final GameWorld darts = world;
		darts.updateScale();
		final Camera darstState = glState;
		final float screenWidth = GameScreenConfig.viewWidth;
		final float screenHeight = GameScreenConfig.viewHeight;
		final float h = screenWidth / 2.0f, v = screenHeight / 2.0f;
		darstState.gl = gl;
		gl.glViewport(0, 0, longEdge, shortEdge);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The orthographic projection centres (0,0) on screen. A view of width W and height H
		// spans -W/2..W/2 and -H/2..H/2.
		gl.glOrthof(-h, h, -v, v, -10.0f, 10.0f);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.glState.gl = gl;
		gl.glClearDepthf(1.0f);
		// Depth testing is off, so draw order decides overlap. The blend ONE, ONE_MINUS_SRC_ALPHA
		// expects premultiplied-alpha textures.
		gl.glDisable(GL10.GL_DEPTH_TEST);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0, 0, 0, 0);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// The loading scene is shown once a GL context exists.
		scene.showLoadingScene(gl);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touch event coords are (0, 0) in the upper left screen corner, with Y
		// down and X right
		Camera axis = glState;
		// Pixels are scaled by touchScale and shifted so the centre is the origin, with Y flipped
		// to point up like the projection. With a view of 800x480 and scale 1, touch (0,0) becomes
		// (-400, 240).
		float x = event.getX() * GameConfig.touchScale - GameScreenConfig.viewWidth * 0.5f;
		axis = glState;
		float y = GameScreenConfig.viewHeight * 0.5f - event.getY() * GameConfig.touchScale;
		scene.onTouch(x, y, event);
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// GameWorld's playSound, tickAutoFire and onReleased act only while focused.
		this.world.setFocused(hasFocus);
		scene.setFocused(hasFocus); 
	}
}
