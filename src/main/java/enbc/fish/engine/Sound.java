package enbc.fish.engine;

/**
 * Game audio: background music (start, stop) and the numbered sound effects.
 */
public interface Sound {
	void start();

	void stop();

	void pause();

	void resume();

	void play(int index);

	void stop(int index);

	void playTick();

	void stopAll();

	void release();
}
