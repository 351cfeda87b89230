package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.sprites.SpinningWheel;

import javax.microedition.khronos.opengles.GL10;

/**
 * Wheel bonus (type 8) over the game. The wheel starts spinning when the round starts, a touch
 * stops it once it runs at full speed, the wedge it stops on pays its reward, and play returns.
 */
public final class ShopPanel extends TimedScene implements WheelResultListener {
	/** Reward per wedge; the narrow wedges pay more. */
	private static final int[] REWARDS = {200, 500, 300, 1000, 200, 2000};

	private Frame panel;
	private SpinningWheel wheel;
	private boolean ready;
	/** Delta units left before play returns; 0 while no result is shown. */
	private float wait;

	public ShopPanel(GameWorld game, SceneListener listener) {
		super(game, 8, listener);
		panel = game.loadFrame(558);
		wheel = new SpinningWheel(game, this);
		game.drawCenterLower(panel);
		game.drawCenter(wheel);
	}

	/** Arms the next reset() to start a round. */
	public void markReady() {
		ready = true;
	}

	@Override
	public void reset() {
		super.reset();
		if (ready) {
			ready = false;
			wait = 0;
			wheel.reset();
			wheel.startSpinning();
		}
	}

	@Override
	public void update(GameWorld game) {
		wheel.update(game);
		if (wait > 0 && (wait -= game.getDelta()) <= 0) {
			game.getSceneManager().showGame();
		}
	}

	@Override
	public void draw(GL10 gl) {
		drawNextScene(gl);
		panel.draw(gl);
		wheel.draw(gl);
		countFrame();
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && wheel.isCruising()) {
			wheel.startStopping();
		}
		return true;
	}

	@Override
	public void onResult(int wedge) {
		final GameWorld game = (GameWorld) world;
		final int reward = REWARDS[wedge];
		game.grantBonus(reward);
		game.getCoinData().addCoins(reward);
		game.getUpgrades().advance(reward);
		game.playSound(13);
		wait = 40;
	}
}
