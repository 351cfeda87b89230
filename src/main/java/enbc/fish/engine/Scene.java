package enbc.fish.engine;

import android.view.MotionEvent;

import enbc.fish.engine.event.GameEvent;
import enbc.fish.engine.ui.ButtonEvent;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.timing.ArrayLongStore;
import enbc.fish.view.GameView;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of every scene. The frame calls of IBaseScene go to the hooks tick, updateFrame and drawGl,
 * which a scene overrides unless it overrides update(GameWorld) and draw(GL10) themselves. As a
 * LongStore a scene observes the game data through Timestamp.saveTo.
 */
public abstract class Scene extends ArrayLongStore implements IBaseScene {
	/** The scene type SceneManager and LevelFlags switch on. */
	public final int type;

	/** 0 inactive, 1 active; scenes with a state machine of their own reuse it. */
	protected int state;

	/** The game world (a GameWorld). */
	protected GameView world;

	public Scene(GameWorld world, int type) {
		this.world = world;
		this.type = type;
	}

	/** Makes the scene active and runs its entry code. */
	public void activate() {
		state = 1;
		onEnter();
	}

	public void deactivate() {
		state = 0;
	}

	/** Restarts the scene when it is shown again; also undoes deactivate(). */
	public void reset() {
		state = 1;
	}

	/** Continues the scene after a pause or a deactivate(). */
	public void resume() {
		state = 1;
	}

	public void onEnter() {
	}

	public boolean onTouch(float x, float y, MotionEvent event) {
		return false;
	}

	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public void step(long elapsed) {
		tick(elapsed);
	}

	@Override
	public void update(GameWorld world) {
		updateFrame(world);
	}

	@Override
	public void draw(GL10 gl) {
		drawGl(gl);
	}

	public void tick(long elapsed) {
	}

	public void updateFrame(GameWorld world) {
	}

	public void drawGl(GL10 gl) {
	}

	/** Persistence hook, called when the app pauses. */
	public void update(GameView view) {
		saveState();
	}

	public void saveState() {
	}

	/** A pressed control: its id goes to the scene manager. */
	public void onButtonEvent(ButtonEvent event) {
		((GameWorld) world).getSceneManager().onEvent(type, event.getType());
	}

	/** HUD control callback. */
	public void handleEvent(GameEvent event) {
	}

	/** Toggle callback (the sound dial). */
	public void onDialChanged(boolean on) {
	}

	public void refresh() {
	}

	public void checkPurchases() {
	}
}
