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
	 * resourceScene is built first because most scenes take it as their next scene, drawn beneath
	 * them. resourceScene in turn takes bonusScene, which is also the HUD.
	 */
	public SceneManager(GameWorld game)
	{
		this.game = game;
		this.game.fitFrame(this);
		
		// 44 entries, because LevelFlags writes indices up to 43.
		levelFlags = new int[44];
		
		idleScene = new IdleScene(this.game);
		resourceScene = new HunterScene2(this.game);
		menuScene = new StageController(game, resourceScene);
		
		pauseScene = new FishPreviewScene(this.game, this);
		
		retryScene = new RotatedMenu(this.game, this);
		retryScene.setNextScene(resourceScene);
		
		shopScene = new ShopPanel(this.game, this);
		shopScene.setNextScene(resourceScene);
		
		gameOverScene = new ScreenshotScene(this.game, this);
		gameOverScene.setNextScene(resourceScene);
		
		helpScene = new HunterScene(this.game, this);
		helpScene.setNextScene(resourceScene);
		
		fishScene = new ShopScene(this.game, this, resourceScene);
		
		tutorialScene = new TutorialScene(this.game);
		
		bonusScene = new TaskScreen(this.game, this);
		bonusScene.setNextScene(resourceScene);				
		
		resourceScene.setListener(bonusScene);
		this.game.setHud(bonusScene);
	}
		
	@Override
	public void onSceneFinished(Scene scene) {
		// Only type 3 is handled. It resumes the scene captured before pausing, or resourceScene
		// if none was recorded.
		switch (scene.type) {
		case 3:			
		{	
			Scene scenePaused = pauseScene.getNextScene();
			if (scenePaused == null) scenePaused = resourceScene;
				
			scenePaused.resume();																			
			currentState = scenePaused;
			updateStateUi();
		}
			break;
		}
	}
	
	public HunterScene2 getPrimary()
	{
		return resourceScene;
	}
	
	/**
	 * Let the current scene handle a back request.
	 * 
	 * @return
	 * Whether the event is processed.
	 */
	public boolean onBack() {
		final Scene scene = currentState;
		if (scene == null)
			return false;

		switch (scene.type) {
		case 0:
			showResults();			
			return true;
		// These types consume back with no action.
		case 2:
		case 8:
		case 9:
		case 12:
			return true;
		case 6:
		{
			if (fishScene.isShopMode()) {
				fishScene.showFishTab();
			} else {				
				fishScene.deactivate();
				showMenu();
			}
						
			return true;
		}
		case 10:
			showPause();
			return true;
		case 11:
			showMenu();			
			return true;
		case 13:
			showMenu();			
			return true;
			
		default:
			return false;
		}
	}
	
	public void showPause()
	{
		if (currentState == idleScene) return;
		
		idleScene.activate();
		idleScene.resume();
		currentState = idleScene;
		updateStateUi();
	}
	
	private void switchTo(Scene next)
	{
		// resourceScene is always deactivated, whatever scene is current.
		resourceScene.deactivate();
		
		next.activate();
		next.reset();
		
		currentState = next;				
		updateStateUi();
	}
	
    public void showTutorial()
    {
        // The ad loads even when the scene is already showing.
        PromoManager.loadAd();

        if (currentState == bonusScene) return;
		switchTo(bonusScene);
    }		
    
    public void showBonus()
    {
        PromoManager.loadAd();
        
        resourceScene.deactivate();
    	fishScene.activate();
    	fishScene.reset();
        currentState = fishScene;
        updateStateUi();        
    }

    public void showScreenshot()
    {
        switchTo(gameOverScene);
    }

    public void onResume()
    {
    	resourceScene.showHint();    	
    }
        
	public void preloadScenes()
	{
		helpScene.resetFrameCount();
		shopScene.resetFrameCount();
		retryScene.resetFrameCount();
		gameOverScene.resetFrameCount();
		fishScene.resetFrameCount();
		bonusScene.resetFrameCount();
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
		// For type 6 only id 8 acts. Every other id of that type is dropped before the switch
		// below.
		if (type == 6) {
			switch (id) {
			case 8:
				showMenu();
				break;
			}
			return;
		}

		switch (id) {
		case 0:
			showResults();		
			break;
		case 2:
			// resourceScene is finished and saved before the idle scene shows.
			resourceScene.saveState();					
			
			game.saveIfChanged();			
			showPause();			
			break;
		case 4:
			enterGame();
			break;
		case 3:
			showMenu();
			break;			
		case 5:
			menuScene.rebuildStages();
			menuScene.activate();
			menuScene.resume();			
			currentState = menuScene;					
			updateStateUi();
			break;
		case 7:
			game.getContext();
			PromoManager.pauseAds();
			break;			
		case 10:
			if (currentState == tutorialScene) break;
			
			switchTo(tutorialScene);						
			break;
		case 11:			
		{			
			if (game.isHelpShown()) {
				idleScene.onActivate();
				
				resourceScene.activate();
				resourceScene.resume();
				resourceScene.deactivate();
		        fishScene.activate();
		        fishScene.reset();		        
		        currentState = fishScene;		        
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

	public void showShop()
	{
		if (currentState == helpScene) return;
		
		resourceScene.deactivate();

    	// markReady must come before reset, because HunterScene.reset restarts its round only when
    	// marked ready.
    	helpScene.markReady();
		helpScene.activate();
		helpScene.reset();
		
		currentState = helpScene;
		updateStateUi();
	}
	
	public void showHelp()
	{
		if (currentState == shopScene) return;
		
		resourceScene.deactivate();

		shopScene.markReady();
		shopScene.activate();
		shopScene.reset();
		
		currentState = shopScene;
		updateStateUi();
	}
	
	public void showMenu()
	{		
		// Only resets resourceScene. The current scene is neither deactivated nor is resourceScene
		// activated.
		resourceScene.reset();

		currentState = resourceScene;			
		updateStateUi();
	}
	
	private void enterGame()
	{
		if ( game.isHelpShown() ) {
	        idleScene.onActivate();
	        
	        resourceScene.activate();
			resourceScene.resume();
		    currentState = resourceScene;		    
		} else {            	            	
	        menuScene.activate();            
	        menuScene.resume();            
	        currentState = menuScene;          
		}
		
		updateStateUi();
		
		game.getContext();
		PromoManager.showBanner();
	}
	
	private void showResults()
	{		
    	resourceScene.deactivate();    	
    	
    	retryScene.activate();                
    	retryScene.reset();                

    	currentState = retryScene;                    
    	updateStateUi();	
    	
    	game.getContext();
    	PromoManager.hideBanner();
    	
        game.saveIfChanged();
	}
		
	public void onActivate()
	{
		pauseScene.pause();
		
		final Scene scene = currentState;
		if (scene != null) {
			scene.update((GameView) game);
		} else {			
			Preferences.putInt(game.getContext(), "adapterId", -1);
		}			
		
		// A type 0 scene is swapped for retryScene under the lock, as in showResults but without
		// hiding the banner.
		synchronized (this) {		
			final Scene current = currentState;
			if (current != null) {
				switch (current.type) {
				case 0:
					resourceScene.deactivate();					
					retryScene.activate();                
					retryScene.reset();                

					currentState = retryScene;                    
					updateStateUi();	
					
				    game.saveIfChanged();
					break;
				default:
					break;
				}
			}			
			updateStateUi();
		}
		
        game.pauseAudio();
	}	
	
	public void update()
	{
		idleScene.setScale(GameScreenConfig.width);
		resourceScene.drawScene(GameScreenConfig.width, GameScreenConfig.height);
		tutorialScene.layout();
		menuScene.onViewSize(GameScreenConfig.width, GameScreenConfig.height);
	}
	
	public void restorePreferredGun()
	{
		// Falls back to index 0 when no gun was stored.
		int index = Preferences.getInt(game.getContext(), "PREFFER_GUN", 0);		
		resourceScene.setSpeed(index);
	}
	
	public void startGame() {
		game.refreshSound();				
				
		game.setSoundPlaying(true);		
		game.refreshScene();			
		resourceScene.pauseGame();
		updateStateUi();
	}	

	private void updateStateUi()
	{
		// stateChanged is set even with no current scene. drawFlags consumes it.
		stateChanged = true;
		
		final Scene scene = currentState;
		if (scene != null) {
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
			// These types show the HUD but post 16, unlike the group above.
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
	
	public void leaveStageMenu()
	{
		menuScene.deactivate();
		resourceScene.resume();
		currentState = resourceScene;
		updateStateUi();
	}
	
	/**
	 * Capture the current frame and switch to the pause scene, which keeps the
	 * interrupted scene as its next scene.
	 * 
	 * @param gl
	 * An OpenGL context.
	 */
	public void showPauseScene(GL10 gl)
	{
		game.drawWorld(gl);
		// resourceScene is drawn into gl before capture, so the pause scene holds that frame.
		resourceScene.drawBackground(gl);
		
		synchronized (this) {
			Scene scene = currentState;
			if (scene == null) {
				scene = idleScene;
			}
			
			// A pause scene never becomes its own next scene, so resuming from it cannot return to
			// pause.
			if (scene.type != 3) {
				pauseScene.setNextScene(scene);
			}
			
			game.reset();
			pauseScene.reset(gl);
			currentState = pauseScene;
			updateStateUi();
		}
	}
	
	/**
	 * Wait until no other thread holds the scene lock.
	 */
	public void awaitSceneLock()
	{
		// Returns once any holder of this monitor (showPauseScene, onActivate or releaseScenes)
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
		// Each state change draws at most once.
		if (!stateChanged) return false;				
		stateChanged = false;
		
		final Scene scene = currentState;
		if (scene == null || scene.type == 3) {
			return false;
		}

		Arrays.fill(levelFlags, 0);
		LevelFlags.setFlags(scene.type, levelFlags);
		
		// Walks the flags as runs of equal values and draws each run over [first, i). For example,
		// flags 1,0,1,1 give filled [0,1), empty [1,2) and filled [2,4).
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
					
		// The last run is always drawn, even when the whole array holds one value.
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
		resourceScene.savePreferredGun();
		
		menuScene.update((GameView) game);
		pauseScene.update((GameView) game);
		retryScene.update((GameView) game);
		shopScene.update((GameView) game);
		gameOverScene.update((GameView) game);
		helpScene.update((GameView) game);
		fishScene.update((GameView) game);
		tutorialScene.update((GameView) game);
		bonusScene.saveTasks(game);
	}	
	
	public void setPaused(boolean paused)
	{
		this.paused = paused; 
		
		if (this.paused) {
			game.refreshScene();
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
	protected HunterScene2 resourceScene;
	protected StageController menuScene;
		
	private int[] levelFlags;
	private FishPreviewScene pauseScene;
	private RotatedMenu retryScene;
	private ShopPanel shopScene;
	private ScreenshotScene gameOverScene;
	private HunterScene helpScene;
	private ShopScene fishScene;
	private GameWorld game;
	private TutorialScene tutorialScene;
	private TaskScreen bonusScene;
		
	private volatile boolean paused = false;
	private volatile boolean stateChanged = false;
}
