package enbc.fish.hunterfish.scene;

/**
 * Told once which wedge a SpinningWheel stopped on.
 */
public interface WheelResultListener {
	void onResult(int wedge);
}
