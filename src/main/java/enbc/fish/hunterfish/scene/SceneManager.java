/*
 * Owns every scene and keeps the current one in currentState. The show methods and onEvent switch
 * scenes, usually by deactivating gameScene, activating and resetting the target, and then calling
 * updateStateUi. updateStateUi sets stateChanged and adjusts sound, the HUD and posted messages
 * according to the scene type, and drawFlags consumes stateChanged to draw the flag ranges from
 * LevelFlags. showLoadingScene records the interrupted scene in loadingScene, so that
 * onSceneFinished can resume it. showLoadingScene, onActivate and releaseScenes all lock this
 * manager, and awaitSceneLock waits on the same monitor.
 */
package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import com.renbetix.core.PromoManager;

import enbc.fish.engine.Preferences;
import enbc.fish.engine.Scene;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.view.GameView;
import enbc.fish.hunterfish.GameScreenConfig;
import enbc.fish.hunterfish.GameWorld;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * Manages all the scenes.
 * 
 */
public final class SceneManager implements SceneListener {
	/**
	 * gameScene is built first because most scenes take it as their next scene, drawn beneath
	 * them. gameScene in turn takes taskScreen, which is also the HUD.
	 */
	public SceneManager(GameWorld game)
	{
		this.game = game;
		// The manager is registered before any scene is built, so the game already returns it
		// while the constructors below run.
		this.game.setSceneManager(this);
		
		// LevelFlags writes indices up to 43, so this array must keep at least 44 entries.
		levelFlags = new int[44];
		
		idleScene = new IdleScene(this.game);
		gameScene = new HunterScene2(this.game);
		tutorialScene = new StageController(game, gameScene);
		
		loadingScene = new FishPreviewScene(this.game, this);
		
		pauseMenu = new RotatedMenu(this.game, this);
		pauseMenu.setNextScene(gameScene);
		
		wheelScene = new ShopPanel(this.game, this);
		wheelScene.setNextScene(gameScene);
		
		screenshotScene = new ScreenshotScene(this.game, this);
		screenshotScene.setNextScene(gameScene);
		
		slotScene = new HunterScene(this.game, this);
		slotScene.setNextScene(gameScene);
		
		shopScene = new ShopScene(this.game, this, gameScene);
		
		helpScene = new TutorialScene(this.game);
		
		taskScreen = new TaskScreen(this.game, this);
		taskScreen.setNextScene(gameScene);				
		
		// The task screen is both gameScene's listener and the game's HUD.
		gameScene.setListener(taskScreen);
		this.game.setHud(taskScreen);
	}
		
	@Override
	public void onSceneFinished(Scene scene) {
		// Only type 3 is handled. It resumes the scene captured before pausing, or gameScene
		// if none was recorded.
		switch (scene.type) {
		case 3:			
		{	
			// This is the scene that showLoadingScene recorded before it switched away.
			Scene scenePaused = loadingScene.getNextScene();
			if (scenePaused == null) scenePaused = gameScene;
				
			scenePaused.resume();																			
			currentState = scenePaused;
			updateStateUi();
		}
			break;
		}
	}
	
	public HunterScene2 getPrimary()
	{
		return gameScene;
	}
	
	/**
	 * Let the current scene handle a back request.
	 * 
	 * @return
	 * Whether the event is processed.
	 */
	public boolean onBack() {
		// currentState is volatile, so it is read once into a local and every check below sees the
		// same scene.
		final Scene scene = currentState;
		if (scene == null)
			return false;

		// Types 2, 8, 9 and 12 consume the back key without doing anything, and any unlisted type
		// returns false.
		switch (scene.type) {
		case 0:
			showPauseMenu();			
			return true;
		case 2:
		case 8:
		case 9:
		case 12:
			return true;
		case 6:
		{
			// In shop mode, back returns to the fish tab and the shop stays open.
			if (shopScene.isShopMode()) {
				shopScene.showFishTab();
			} else {				
				shopScene.deactivate();
				showGame();
			}
						
			return true;
		}
		case 10:
			showTitle();
			return true;
		case 11:
			showGame();			
			return true;
		case 13:
			showGame();			
			return true;
			
		default:
			return false;
		}
	}
	
	public void showTitle()
	{
		// The guard keeps the idle scene from being activated a second time.
		if (currentState == idleScene) return;
		
		idleScene.activate();
		idleScene.resume();
		currentState = idleScene;
		updateStateUi();
	}
	
	private void switchTo(Scene next)
	{
		// gameScene is always deactivated, whatever scene is current.
		gameScene.deactivate();
		
		// The target is activated before it is reset, the same order that showShop, showSlotBonus
		// and showWheel use.
		next.activate();
		next.reset();
		
		currentState = next;				
		updateStateUi();
	}
	
    public void showTaskPanel()
    {
        // An ad is loaded even when the task panel is already current.
        PromoManager.loadAd();

        if (currentState == taskScreen) return;
		switchTo(taskScreen);
    }		
    
    public void showShop()
    {
        PromoManager.loadAd();
        
        gameScene.deactivate();
    	shopScene.activate();
    	shopScene.reset();
        currentState = shopScene;
        updateStateUi();        
    }

    public void showScreenshot()
    {
        switchTo(screenshotScene);
    }

    public void onResume()
    {
    	gameScene.showHint();    	
    }
        
	/**
	 * Only resets the frame counters of six scenes; nothing is loaded here.
	 */
	public void preloadScenes()
	{
		slotScene.resetFrameCount();
		wheelScene.resetFrameCount();
		pauseMenu.resetFrameCount();
		screenshotScene.resetFrameCount();
		shopScene.resetFrameCount();
		taskScreen.resetFrameCount();
	}
	
	public void onTouch(float x, float y, MotionEvent event)
	{	
		Scene scene = currentState;
		if (scene != null) {
			scene.onTouch(x, y, event);
		}
	}	
		
	public void onEvent(int type, int id)
	{
		// Events from type 6 scenes are kept apart: only id 8 acts, and none of the general ids
		// below apply to them.
		if (type == 6) {
			switch (id) {
			case 8:
				showGame();
				break;
			}
			return;
		}

		switch (id) {
		case 0:
			showPauseMenu();		
			break;
		case 2:
			// gameScene is finished and saved before the idle scene shows.
			gameScene.saveState();					
			
			game.saveIfChanged();			
			showTitle();			
			break;
		case 4:
			enterGame();
			break;
		case 3:
			showGame();
			break;			
		case 5:
			// The stages are rebuilt before the tutorial is activated and resumed.
			tutorialScene.rebuildStages();
			tutorialScene.activate();
			tutorialScene.resume();			
			currentState = tutorialScene;					
			updateStateUi();
			break;
		case 7:
			game.getContext();
			PromoManager.pauseAds();
			break;			
		case 10:
			if (currentState == helpScene) break;
			
			switchTo(helpScene);						
			break;
		case 11:			
		{			
			// Once help has been shown, id 11 activates and resumes gameScene and then deactivates
			// it before opening the shop with an interstitial. Otherwise it behaves like id 4.
			if (game.isHelpShown()) {
				idleScene.onActivate();
				
				gameScene.activate();
				gameScene.resume();
				gameScene.deactivate();
		        shopScene.activate();
		        shopScene.reset();		        
		        currentState = shopScene;		        
		        updateStateUi();		        
		        PromoManager.showInterstitial();					
			} else {
				enterGame();
			}									
		}
			break;			
		default:
			break;
		}
	}	

	public void showSlotBonus()
	{
		if (currentState == slotScene) return;
		
		gameScene.deactivate();

    	// markReady must come before reset, or HunterScene.reset keeps the previous round's state.
    	slotScene.markReady();
		slotScene.activate();
		slotScene.reset();
		
		currentState = slotScene;
		updateStateUi();
	}
	
	public void showWheel()
	{
		if (currentState == wheelScene) return;
		
		gameScene.deactivate();

		// The same ready, activate, reset order as showSlotBonus.
		wheelScene.markReady();
		wheelScene.activate();
		wheelScene.reset();
		
		currentState = wheelScene;
		updateStateUi();
	}
	
	public void showGame()
	{		
		// Only resets gameScene. The current scene is neither deactivated nor is gameScene
		// activated.
		gameScene.reset();

		currentState = gameScene;			
		updateStateUi();
	}
	
	private void enterGame()
	{
		// Players who have already seen the help go straight to gameScene; everyone else gets the
		// tutorial.
		if ( game.isHelpShown() ) {
	        idleScene.onActivate();
	        
	        gameScene.activate();
			gameScene.resume();
		    currentState = gameScene;		    
		} else {            	            	
	        tutorialScene.activate();            
	        tutorialScene.resume();            
	        currentState = tutorialScene;          
		}
		
		updateStateUi();
		
		game.getContext();
		PromoManager.showBanner();
	}
	
	private void showPauseMenu()
	{		
    	gameScene.deactivate();    	
    	
    	pauseMenu.activate();                
    	pauseMenu.reset();                

    	currentState = pauseMenu;                    
    	updateStateUi();	
    	
    	game.getContext();
    	PromoManager.hideBanner();
    	
        // The game is saved after the switch, so a pause always saves any pending changes.
        game.saveIfChanged();
	}
		
	public void onActivate()
	{
		loadingScene.pause();
		
		final Scene scene = currentState;
		if (scene != null) {
			scene.update((GameView) game);
		} else {			
			// With no current scene, -1 is stored under "adapterId".
			Preferences.putInt(game.getContext(), "adapterId", -1);
		}			
		
		// A type 0 scene is swapped for pauseMenu under the lock, as in showPauseMenu but without
		// hiding the banner.
		synchronized (this) {		
			final Scene current = currentState;
			if (current != null) {
				switch (current.type) {
				// Only a type 0 scene is swapped for the pause menu; every other scene stays
				// current.
				case 0:
					gameScene.deactivate();					
					pauseMenu.activate();                
					pauseMenu.reset();                

					currentState = pauseMenu;                    
					updateStateUi();	
					
				    game.saveIfChanged();
					break;
				default:
					break;
				}
			}			
			// Runs whatever the current scene is, so stateChanged is set even when nothing was
			// switched.
			updateStateUi();
		}
		
        game.pauseAudio();
	}	
	
	public void update()
	{
		idleScene.setScale(GameScreenConfig.width);
		gameScene.drawScene(GameScreenConfig.width, GameScreenConfig.height);
		helpScene.layout();
		tutorialScene.onViewSize(GameScreenConfig.width, GameScreenConfig.height);
	}
	
	public void restorePreferredGun()
	{
		// The saved gun index defaults to 0 when none has been stored.
		int index = Preferences.getInt(game.getContext(), "PREFFER_GUN", 0);		
		gameScene.setSpeed(index);
	}
	
	public void startGame() {
		game.refreshSound();				
				
		game.setSoundPlaying(true);		
		game.resumeSound();			
		gameScene.pauseGame();
		updateStateUi();
	}	

	private void updateStateUi()
	{
		// Set before the null check, so drawFlags still runs once afterwards, then returns false
		// when there is no scene.
		stateChanged = true;
		
		final Scene scene = currentState;
		if (scene != null) {
			// Types 0, 8, 9, 12 and 13 turn sound on and post 17; types 1, 2 and 3 hide the HUD
			// and post 16; types 6 and 11 turn sound on and post 16; any other type only posts 17.
			switch (scene.type) {
			case 0:
			case 8:
			case 9:
			case 12:
			case 13:
				game.setSoundPlaying(true);					
				if (game.isFocused()) {					
					game.tickAutoFire();
				}				
				game.postMessage(17);

				break;	
			case 1:
			case 2:	
			case 3:
				game.hideHud();				
				game.postMessage(16);				
				break;
			case 6:
			case 11:
				game.setSoundPlaying(true);					
				if (game.isFocused()) {					
					game.tickAutoFire();
				}
				game.postMessage(16);
				
				break;
			default:
				game.postMessage(17);															
				break;
			}
		}
	}	
	
	public void leaveTutorial()
	{
		tutorialScene.deactivate();
		gameScene.resume();
		currentState = gameScene;
		updateStateUi();
	}
	
	/**
	 * Capture the current frame and switch to the pause scene, which keeps the
	 * interrupted scene as its next scene.
	 * 
	 * @param gl
	 * An OpenGL context.
	 */
	public void showLoadingScene(GL10 gl)
	{
		game.drawWorld(gl);
		// gameScene is drawn into gl before capture, so the pause scene holds that frame.
		gameScene.drawBackground(gl);
		
		synchronized (this) {
			Scene scene = currentState;
			if (scene == null) {
				scene = idleScene;
			}
			
			// A current type 3 scene is never recorded, so a repeated call keeps the scene
			// recorded earlier.
			if (scene.type != 3) {
				loadingScene.setNextScene(scene);
			}
			
			game.reset();
			loadingScene.reset(gl);
			currentState = loadingScene;
			updateStateUi();
		}
	}
	
	/**
	 * Wait until no other thread holds the scene lock.
	 */
	public void awaitSceneLock()
	{
		// Returns once any holder of this monitor (showLoadingScene, onActivate or releaseScenes)
		// has finished.
		synchronized (this) {
		}
	}
	
	/**
	 * Draw the flag ranges of the current scene if its state changed.
	 * 
	 * @return
	 * Whether anything was drawn.
	 */
	public boolean drawFlags(GL10 gl, SpriteSheet sheet)
	{				
		// Clearing the flag here means the flags are drawn at most once per state change.
		if (!stateChanged) return false;				
		stateChanged = false;
		
		final Scene scene = currentState;
		if (scene == null || scene.type == 3) {
			return false;
		}

		Arrays.fill(levelFlags, 0);
		LevelFlags.setFlags(scene.type, levelFlags);
		
		// Walks runs of equal values, drawing each run from first up to but not including i. For
		// type 1 the first runs are 0 to 1 filled, 1 to 2 empty, 2 to 7 filled and 7 to 9 empty.
		int last = levelFlags[0];
		int first = 0;
		
		for (int i = 1; i < levelFlags.length; ++i) {
			if (levelFlags[i] != last) {
				if (last == 0) {
					sheet.drawEmpty(gl, first, i);
				} else {
					sheet.drawFilled(gl, first, i);
				}
				
				last = levelFlags[i];
				first = i;
			}		
		}
					
		// The last run never meets a change inside the loop, so it is drawn here up to the end of
		// the array.
		if (last == 0) {			
			sheet.drawEmpty(gl, first, levelFlags.length);
		} else {
			sheet.drawFilled(gl, first, levelFlags.length);
		}
		
		return true;
	}
	
	public Scene getCurrent()
	{
		return currentState;
	}
	
	synchronized public void releaseScenes()
	{		
		idleScene.update((GameView) game);
		gameScene.savePreferredGun();
		
		tutorialScene.update((GameView) game);
		loadingScene.update((GameView) game);
		pauseMenu.update((GameView) game);
		wheelScene.update((GameView) game);
		screenshotScene.update((GameView) game);
		slotScene.update((GameView) game);
		shopScene.update((GameView) game);
		helpScene.update((GameView) game);
		// The task screen saves its tasks instead of being updated like the other scenes.
		taskScreen.saveTasks(game);
	}	
	
	public void setFocused(boolean focused)
	{
		this.focused = focused; 
		
		// Gaining focus resumes sound and refreshes the scene UI, while losing it only pauses
		// audio.
		if (this.focused) {
			game.resumeSound();
			updateStateUi();
		} else {
			game.pauseAudio();
		}
	}	
	
	public boolean isCurrent(Scene scene) {
		return currentState == scene;
	}
	
	/**
	 * The scene currently active.
	 */
	protected volatile Scene currentState = null;	

	protected IdleScene idleScene;
	protected HunterScene2 gameScene;
	protected StageController tutorialScene;
		
	private int[] levelFlags;
	private FishPreviewScene loadingScene;
	private RotatedMenu pauseMenu;
	private ShopPanel wheelScene;
	private ScreenshotScene screenshotScene;
	private HunterScene slotScene;
	private ShopScene shopScene;
	private GameWorld game;
	private TutorialScene helpScene;
	private TaskScreen taskScreen;
		
	private volatile boolean focused = false;
	private volatile boolean stateChanged = false;
}
