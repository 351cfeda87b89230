/*
 * Central game state on top of GameView. It owns coin data, store state, the spawn timer, daily
 * rewards, the tip state, the text renderer and sprite frames. It loads and saves three data files
 * through TaskStorage. Saves are refused until loadAll sets the saved flag, and load and saves
 * share this object's monitor. Sound methods act only while the window is focused. Its LongStore
 * side, backed by a four-slot array, is what saveTo calls receive. HUD and scene-manager calls
 * need setHud and setSceneManager first.
 */
package enbc.fish.hunterfish;

import android.content.Context;
import android.os.Handler;

import enbc.fish.audio.music.player.AudioPlayer;
import enbc.fish.data.CoinData;
import enbc.fish.data.StateUtil;
import enbc.fish.engine.Preferences;
import enbc.fish.engine.Sound;
import enbc.fish.engine.render.Font;
import enbc.fish.engine.render.Material;
import enbc.fish.engine.render.Renderer;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.engine.camera.Camera;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.timing.LongStore;
import enbc.fish.view.GameView;
import enbc.fish.hunterfish.daily.DailyRecord;
import enbc.fish.hunterfish.daily.DailyRewards;
import enbc.fish.hunterfish.scene.SceneManager;
import enbc.fish.hunterfish.scene.SpawnTimer;
import enbc.fish.hunterfish.scene.TaskScreen;
import enbc.fish.hunterfish.stage.ScrollLayer;
import enbc.fish.hunterfish.storage.TaskStorage;
import enbc.fish.hunterfish.hud.UiResources;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

public final class GameWorld extends GameView implements LongStore {

	private boolean					focused;
	private boolean					saved		= false;
	private int						gunLevel;
	private int						upgradeLevel;
	private TaskScreen				hud;
	private StateUtil				store;
	private SpawnTimer				spawnTimer;
	public AudioPlayer				audioPlayer;
	private CoinData				coinData;
	private SceneManager			sceneManager;
	/**
	 * Field initializers run after the GameView constructor, so context is whatever GameView set.
	 * dailyRecord is the record later reset and saved.
	 */
	private DailyRewards			dailyRewards	= new DailyRewards(context);
	private DailyRecord				dailyRecord	= dailyRewards.getRecord();
	private boolean					helpShown;
	private GameStateBase			tipState	= null;
	/**
	 * Backing array for getValue and setValue. An index outside 0..3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected long[]				timers;
	private Renderer	textures;
	public float					scaleX, scaleY, offsetX, offsetY;
	public Frame[]			fishSprites;
	public Frame[]			bubbleSprites;
	public Frame[]			gunSprites;

	public GameWorld(GameActivity context, Handler handler, ScreenConfig assets, Camera glState) {
		super(context, handler, glState, assets);
		refreshSound();
		this.assets = assets;
		store = new StateUtil(this);
		coinData = new CoinData();
		spawnTimer = new SpawnTimer();
		Context applicationContext = getContext();
		// TIP_KEY, true by default, chooses TipHelper with its own flags. Otherwise a plain
		// GameStateBase is used, so getTipState never returns null.
		if (Preferences.getBoolean(applicationContext, "TIP_KEY", true)) {
			TipHelper tip = new TipHelper(this);
			tipState = tip;
			tip.loadTipSettings(applicationContext);
		} else {
			tipState = new GameStateBase();
		}
		helpShown = Preferences.getBoolean(getContext(), "HAS_HELP_SHOWED", false);
		audioPlayer = new AudioPlayer();
		textures = UiResources.loadFont(getFrameInfo(150),
				this.context.getAssets());
		timers = new long[4];
		gunLevel = 0;
		// These match the defaults GameActivity passes to setUpgrade when no preference exists.
		upgradeLevel = 1;
		this.fishSprites = loadFrameRange(220, 18);
		this.bubbleSprites = loadFrameRange(220, 18);
		// Three single frames, indexed 0 to 2 by getGunSprite.
		this.gunSprites = new Frame[3];
		gunSprites[0] = loadFrame(148);
		gunSprites[1] = loadFrame(146);
		gunSprites[2] = loadFrame(149);
		updateScale();
	}

	public static void flushSounds() {
	}

	public static void resetAudio() {
	}

	public static void releaseSystem() {
		SoundManager.releaseInstance();
	}

	public static void clearCache() {
	}

	public static void stopSounds() {
	}

	public static void stopMusic() {
	}

	public static void prepareAssets() {
	}

	public static void resumeTimers() {
	}

	public static void pauseTimers() {
	}

	public static void releaseAudio() {
	}

	public static void loadScenes() {
	}

	public static void unloadScenes() {
	}

	public static void restoreState() {
	}

	public static void flushLayers() {
	}

	public static void saveScene() {
	}

	public static void registerLayer(ScrollLayer layer) {
	}

	public final void addLayer(ScrollLayer layer) {
	}

	public final SpawnTimer getUpgrades() {
		return spawnTimer;
	}

	public final int getGunLevel() {
		return gunLevel;
	}

	public final int getUpgradeLevel() {
		return upgradeLevel;
	}

	public final void tickAutoFire() {
		if (focused) {
			soundPlayer.playTick();
		}
	}

	/**
	 * Called from GameActivity.onResume before scenes preload.
	 */
	public final void flushAll() {
		textures.reload();
		coinData.reload();
		spawnTimer.reset();
		store.reload();
	}

	public final void drawWorld(GL10 gl) {
		assets.drawTextures(gl);
	}

	public final void tickClock(long time) {
		// Receives wall-clock milliseconds from every onDrawFrame.
		coinData.tick(time);
	}

	public final void playSound(int sound) {
		if (focused) {
			soundPlayer.play(sound);
		}
	}

	public final boolean hasUnsaved() {
		// The non-short-circuit | makes coinData.saveTo run even when the upgrades already report
		// changes.
		final boolean unsavedUpgrades = spawnTimer.saveTo(this);
		// Both calls receive this object as their LongStore, so values they store through it land
		// in timers.
		final boolean unsavedCoins = coinData.saveTo(this);
		return unsavedUpgrades | unsavedCoins;
	}

	// 讀取存檔資料
	public final void loadAll() {
		// Loads the store, coins and ui data. The store loads first because coin data uses the
		// current store item's level. Setting saved enables the save methods.
		synchronized (this) {
			TaskStorage.loadTasks(store, getContext(), "store.data");
			TaskStorage.loadTasks(coinData, getContext(), "coins.data");
			coinData.applyStore(store.getCurrentItem().getLevel());
			TaskStorage.loadTasks(spawnTimer, getContext(), "ui.data");
			saved = true;
		}
	}

	public final void saveCoins() {
		synchronized (this) {
			// Writes nothing until loadAll has run, so defaults never overwrite stored coins.
			if (saved) {
				TaskStorage.saveTasks(coinData, getContext(), "coins.data");
			}
		}
	}

	public final boolean checkStore() {
		// Returns store.saveTo's result, with this object as the store target.
		return store.saveTo(this);		
	}

	@Override
	public final long getValue(int index) {
		return timers[index];
	}

	@Override
	public final void setValue(int index, long value) {
		timers[index] = value;		
	}

	public final void saveDaily() {
		// Unlike saveIfChanged, this writes even before loadAll has run.
		dailyRewards.save(dailyRecord);		
	}

	public final void saveIfChanged() {
		synchronized (this) {
			// Whenever saved is set, all four parts are written without consulting hasUnsaved. The
			// order is daily record, store, coins, ui, then the primary scene.
			if (saved) {
				dailyRewards.save(dailyRecord);
				TaskStorage.saveTasks(store, getContext(), "store.data");
				TaskStorage.saveTasks(coinData, getContext(), "coins.data");
				TaskStorage.saveTasks(spawnTimer, getContext(), "ui.data");
				// Requires setSceneManager to have run beforehand.
				sceneManager.getPrimary().saveState();
			}
		}
	}

	public final TextSprite loadSprite(int type, String text) {
		Font font = UiResources.getTextStyle(type);
		TextSprite entry = this.textures.createText(font, text);
		// The text scale is 0.3 of the font size. For example, size 40 gives scale 12.
		entry.setScale(font.size * 0.3f);
		return entry;
	}

	public final TextSprite loadSpriteWithSet(String text, Material textButton) {
		// Style 2 is fixed here; the caller supplies only the material.
		Font font = UiResources.getTextStyle(2);
		TextSprite entry = this.textures.createStyledText(font, text, textButton);
		entry.setScale(font.size * 0.3f);
		return entry;
	}

	public final TextSprite loadLevelSprite(int font) {
		Font entryFont = UiResources.getTextStyle(font);
		// Created empty for text set later.
		TextSprite entry = this.textures.createText(entryFont, "");
		entry.setScale(entryFont.size * 0.3f);
		return entry;
	}

	public final void setHud(TaskScreen hud) {
		this.hud = hud;
	}

	public final Renderer getTextures() {
		return textures;
	}

	@Override
	public final Sound createSound(boolean loop) {
		// Each sound comes from SoundManager.getInstance with the loop flag.
		return SoundManager.getInstance(context, loop);
	}

	public final void markHelpShown() {
		helpShown = true;
		// Persisted so the constructor reads it back as helpShown.
		Preferences.putBoolean(getContext(), "HAS_HELP_SHOWED", true);
	}

	public final void setSceneManager(SceneManager sceneManager) {
		this.sceneManager = sceneManager;
	}

	public final void showHud() {
		// hud starts null, so these HUD calls need setHud first.
		hud.triggerType5();
	}

	public final void hideHud() {
		hud.scanType6();
	}

	public final void resumeSound() {
		soundPlayer.resume();
	}

	public final void pauseAudio() {
		soundPlayer.pause();
		soundPlayer.stopAll();
	}

	public final boolean isHelpShown() {
		return helpShown;
	}

	public final void updateHud(int value) {
		hud.addScoreType1(value);
	}

	public final CoinData getCoinData() {
		return coinData;
	}

	public final SceneManager getSceneManager() {
		return sceneManager;
	}

	public final StateUtil getStore() {
		return store;
	}

	public final boolean isFocused() {
		return focused;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	public final DailyRewards getDailyState() {
		return dailyRewards;
	}

	public final void onCoinsEarned(int coins) {
		hud.addScoreType0(coins);
		// Past the record's expiry, the old record is saved and reset to today with a 1-based
		// month, expiring at the next local midnight. For example, on March 3 at 15:00, MONTH is
		// 2, so the reset is (y, 3, 3) expiring at 00:00 March 4. The coins are then added to the
		// record either way.
		if (System.currentTimeMillis() > dailyRecord.expireTime) {
			dailyRewards.save(dailyRecord);
			DailyRecord state = dailyRecord;
			long now = System.currentTimeMillis();
			Calendar time = Calendar.getInstance();
			time.setTimeInMillis(now);
			int year = time.get(Calendar.YEAR), month = time.get(Calendar.MONTH), day = time.get(Calendar.DAY_OF_MONTH);
			// clear then set drops the time of day, giving local midnight.
			time.clear();
			time.set(year, month, day);
			time.add(Calendar.DAY_OF_YEAR, 1);
			state.reset(year, month + 1, day, time.getTimeInMillis());
		}
		DailyRewards.addCoins(dailyRecord, coins);
	}

	public final void setUpgrade(int upgradeLevel, int gunLevel) {
		this.upgradeLevel = upgradeLevel;
		this.gunLevel = gunLevel;
	}

	public final void grantBonus(int coins) {
		// Needs setSceneManager to have run.
		sceneManager.getPrimary().addScore(coins);
	}

	public final void updateScale() {
		// The screen point of world (1,1) minus that of (0,0) gives the per-unit scale, and (0,0)
		// gives the offset. If (0,0) maps to (400,240) and (1,1) to (402,238), then scale is
		// (2,-2) and offset is (400,240).
		float[] position = toScreenPoint(1f, 1f);
		scaleX = position[0];
		scaleY = position[1];
		position = toScreenPoint(0f, 0f);
		offsetX = position[0];
		offsetY = position[1];
		scaleX -= offsetX;
		scaleY -= offsetY;
	}

	public final Frame getFishSprite(int index) {
		return this.fishSprites[index];
	}

	public final Frame getBubbleSprite(int index) {
		return this.bubbleSprites[index];
	}

	public final Frame getGunSprite(int index) {
		return this.gunSprites[index];
	}

	public final void upgradeGun(int gun) {
		hud.scanType6();
		// The level comes from the spawn timer. Both values are persisted under the keys
		// GameActivity.onCreate reads back.
		upgradeLevel = spawnTimer.getLevel();
		this.gunLevel = gun;
		Preferences.putInt(this.context, "UPGRADE_LEVEL", upgradeLevel);
		Preferences.putInt(this.context, "UPGRADE_GUN", gunLevel);
	}

	public final void setHudLevel(int level) {
		hud.addScoreType2(level);
	}

	public final void onReleased(int value) {
		if (focused) {
			// A release stops the sound only while focused.
			soundPlayer.stop(value);
		}
	}

	public final void updateSprites() {
		// Called from onDrawFrame when drawFlags returns true.
		textures.reload();
	}

	public final void refreshLayers() {
		soundPlayer.stopAll();
	}

	public final GameStateBase getTipState(){
		return tipState;
	}
}
