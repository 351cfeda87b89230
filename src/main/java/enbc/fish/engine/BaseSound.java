package enbc.fish.engine;

import android.content.Context;

import com.kytomaki.openslsoundpool.OpenSLSoundPool;

/**
 * Plays the effects of soundIds through pool and the background music. A subclass fills the
 * fields; the shared instance leaves them empty and so plays nothing (used while sound is off).
 */
public abstract class BaseSound implements Sound {

	private static final Sound shared = new BaseSound() {
	};

	protected Context appContext;
	protected OpenSLSoundPool pool;
	protected int[] soundIds;
	protected Music music;

	public static Sound getSharedInstance() {
		return shared;
	}

	@Override
	public void start() {
		if (music != null) {
			music.play();
		}
	}

	@Override
	public void stop() {
		if (music != null) {
			music.pause();
			pool.stopAll();
		}
	}

	@Override
	public void pause() {
		if (music != null) {
			music.pause();
			pool.pause();
		}
	}

	@Override
	public void resume() {
		if (music != null) {
			music.play();
			pool.resume();
		}
	}

	@Override
	public void play(int index) {
		if (pool != null) {
			pool.play(soundIds[index]);
		}
	}

	/**
	 * GameWorld.onReleased plays the coins and shot effects through here. They were loaded to
	 * overlap, so each call plays one more stream of the effect.
	 */
	@Override
	public void stop(int index) {
		play(index);
	}

	/** Entering a scene with the HUD: the background music plays again if it was paused. */
	@Override
	public void playTick() {
		start();
	}

	@Override
	public void stopAll() {
		if (pool != null) {
			pool.stopAll();
		}
	}

	@Override
	public void release() {
		if (music != null) {
			music.release();
			pool.release();
		}
	}
}
