package enbc.fish.engine;

import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * What GameActivity drives on the current scene once per frame.
 */
public interface IBaseScene {
	/** While true the scene is only drawn; the world does not advance. */
	boolean isLoading();

	void step(long elapsed);

	void update(GameWorld world);

	void draw(GL10 gl);
}
