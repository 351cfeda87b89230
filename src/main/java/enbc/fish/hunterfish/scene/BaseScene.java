package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import enbc.fish.engine.Scene;
import enbc.fish.engine.event.Event;
import enbc.fish.engine.touch.TouchHandler;
import enbc.fish.engine.touch.TouchListener;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * Base class of the game scenes that handle touch events.
 * 
 */
public abstract class BaseScene extends Scene implements TouchListener {		
	/**
	 * Constructor.
	 * 
	 * @param game
	 * The game the scene belongs to.
	 * @param type
	 * The type of the scene.
	 */
	public BaseScene(GameWorld game, int type)		
	{
		// A new scene starts in state 0, and activate() moves it to state 1.
		super(game, type);
		
		state = 0;
	}
	
	@Override
	public void onEvent(Event event)
	{
		GameWorld game = (GameWorld) world;
        // Reports each event to the scene manager, keyed by this scene's type and the event id.
        game.getSceneManager().onEvent(type, event.getId());		
	}

	/**
	 * Create a touch handler to handle touch events for the scene.
	 * 
	 * @param events
	 * An event array.
	 */
	final protected void initTouchHandler(Event[] events) {
		touchHandler = new TouchHandler(events, this);
	}
	
	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		// Scenes that never call initTouchHandler report touches as unhandled.
		if (touchHandler != null) {
			return touchHandler.onTouch(x, y, event);
		} else {
			return false;
		}
	}
		
	/**
	 * Draw the touch handler.
	 * 
	 * @param gl
	 * An OpenGL context.
	 */
	final protected void drawTouchHandler(GL10 gl) {			
		if (touchHandler != null) {
			touchHandler.draw(gl);
		}
	}
	
	@Override
	public void activate()
	{
		super.activate();
		
		state = 1;
	}

	/**
	 * The touch handler of the scene.
	 */
	protected TouchHandler touchHandler;
}
