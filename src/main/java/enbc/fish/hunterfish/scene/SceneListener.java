package enbc.fish.hunterfish.scene;

import enbc.fish.engine.Scene;

/**
 * Scene event callback interface.
 * 
 */
public interface SceneListener {
	/**
	 * Called when a scene ends, so the listener can pick what shows next.
	 */
	public void onSceneFinished(Scene scene);	
}
