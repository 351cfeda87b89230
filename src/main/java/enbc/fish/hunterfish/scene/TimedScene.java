package enbc.fish.hunterfish.scene;

import enbc.fish.engine.Scene;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * A scene that can draw a following scene and counts its frames.
 * 
 */
public abstract class TimedScene extends BaseScene {
	/**
	 * Constructor.
	 * 
	 * @param game
	 * The game this scene belongs to.
	 * @param type
	 * The type of the scene.
	 * @param listener
	 * The scene change listener.
	 */
	public TimedScene(GameWorld game, int type, SceneListener listener)
	{
		super(game, type);
		
		this.listener = listener;
	}

	/**
	 * Set succeeding scene in case the previous one wants to draw it.
	 * 
	 * @param scene
	 * The next scene.
	 */
	final public void setNextScene(Scene scene)
	{
		nextScene = scene;
	}
	
	/**
	 * These do nothing here, so subclasses override only the ones they use.
	 */
	@Override
	public void update(GameWorld world)
	{
	}
	
	@Override
	public void draw(GL10 gl) {	
	}
	
	@Override
	public void deactivate() {
	}
	
	/**
	 * Draw the next scene.
	 * 
	 * @param gl
	 * An OpenGL context.
	 */
	final protected void drawNextScene(GL10 gl)
	{
		// With no next scene set, nothing is drawn beneath this scene.
		if (nextScene != null) {
			nextScene.draw(gl);
		}
	}

	@Override
	public void reset() {
		frameCount = 0;
	}
	
	/**
	 * Increase the number of frame counted.
	 */
	final protected void countFrame()
	{
		// Subclasses call this once per draw. reset() and resetFrameCount() set it back to 0.
		frameCount++;
	}
	
	/**
	 * Return the succeeding scene.
	 * 
	 * @return  the succeeding scene.
	 */
	final public Scene getNextScene()
	{
		return nextScene;
	}

	/**
	 * Reset the frame counter.
	 */
	final protected void resetFrameCount()
	{
		frameCount = 0;
	}	

	protected SceneListener listener;
	
	protected Scene nextScene;
	
	/**
	 * The number of frames counted since the last reset.
	 */
	protected int frameCount;
	
	protected boolean finished;
}
