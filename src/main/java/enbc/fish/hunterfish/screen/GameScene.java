/*
 * Builds and lays out the fishing screen's HUD. It holds a backdrop, score wheel, spawn gauge,
 * step counter, level indicator, hook frame and five touch targets grouped in one TouchMenu.
 * Values come from the SpawnTimer and CoinData through refresh, which update calls. updateView and
 * syncBait each run one half of refresh. Drawing is split into drawAll for the lower layer and
 * drawTop for the indicator and two buttons. onTouch drops touches inside the band that layoutHud
 * measures and passes the rest to the menu.
 */
package enbc.fish.hunterfish.screen;

import android.view.MotionEvent;

import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.ui.Button;
import enbc.fish.engine.ui.Panel;
import enbc.fish.engine.input.TouchMenu;
import enbc.fish.data.CoinData;
import enbc.fish.hunterfish.GameScreenConfig;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.control.TouchState;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.SpawnTimer;
import enbc.fish.timing.ArrayLongStore;
import enbc.fish.view.GameView;
import enbc.fish.view.Updatable;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class GameScene extends ArrayLongStore implements Updatable {
	private GameWorld engine;
	private CoinData coinData;
	private TouchMenu touchControls;
	private Frame backdrop;
	private SpinnerWheel scoreDisplay; // total count, level number
	private Slider timerGauge; // Slider depends on spawn time
	private Frame hookSprite;
	private TimerGauge spinner; // step count
	private Button leftSlider;
	private Button rightSlider;
	private Button leftButton;
	private Button rightButton;
	private Panel hitArea;
	private Indicator indicator;
	private SpawnTimer stateSource;

	private float touchTop;
	private float touchBottom;

	public GameScene(GameWorld world, HunterScene2 scene_, SpawnTimer timer) {
		engine = world;
		stateSource = timer;
		coinData = engine.getCoinData();
		backdrop = world.loadFrame(656);
		scoreDisplay = new SpinnerWheel(engine);
		timerGauge = Slider.create(engine.getFrameInfo(412), engine
				.getFrameInfo(411), false);
		timerGauge.setProgress(0);
		spinner = new TimerGauge(engine);
		spinner.setTime(0);
		leftButton = new Button(engine.getFrameInfo(604), 3);
		rightButton = new Button(engine.getFrameInfo(611), 4);
		hitArea = new Panel(80, 42, 2);
		indicator = new Indicator(engine);
		// Touch targets go to the TouchMenu in this order: the two buttons, the hit panel, then
		// both sliders, which are added after their setup below.
		ArrayList list = new ArrayList();
		list.add(leftButton);
		list.add(rightButton);
		list.add(hitArea);
		hookSprite = engine.loadFrame(238);
		hookSprite.setAnchor(0.5f, 0);
		leftSlider = new Button(engine.getFrameInfo(355),
				engine.getFrameInfo(356));
		leftSlider.setOffset(15);
		leftSlider.setDirection(0);
		rightSlider = new Button(engine.getFrameInfo(355),
				engine.getFrameInfo(356));
		// The right slider reuses the left slider's frames, mirrored by an x scale of -1 and given
		// direction 1.
		rightSlider.setScale(-1, 1);
		rightSlider.setOffset(15);
		rightSlider.setDirection(1);
		list.add(leftSlider);
		list.add(rightSlider);
		touchControls = new TouchMenu(list, scene_);
		// refresh runs before layoutHud, so the gauges and counters hold their first values before
		// positions are set.
		refresh();
		int screenHeight = GameScreenConfig.height;
		int screenWidth = GameScreenConfig.width;
		layoutHud();
	}

	/**
	 * Positions widgets relative to the screen or to each other, so anchors are placed first: the
	 * right button follows the left one, and the sliders follow the hook frame. touchBottom and
	 * touchTop are read from the laid-out widgets, so they match the latest call.
	 */
	public final void layoutHud() {
		engine.drawTopCenter(leftButton);
		Layout.align(rightButton, 0, 1, leftButton, 1, 1);
		touchBottom = rightButton.getTop(0);
		engine.drawFull(indicator);
		engine.drawAt(hitArea, 0.5f, 1, 1, 1, -147, 0);
		GameWorld wg = engine;
		wg.fitFrameWidth(backdrop);
		engine.drawAtOrigin(backdrop);
		engine.drawAtOrigin(scoreDisplay);
		engine.drawAligned(hookSprite, 0.0f, 0.5f, 0.0f);
		// Both sliders are aligned to the hook frame's edges, with offsets of 6 and -6.
		Layout.align(leftSlider, 1, 0, hookSprite, 0, 0, 6, 0);
		Layout.align(rightSlider, 1, 0, hookSprite, 1, 0, -6, 0);
		touchTop = rightSlider.getTop(1);
		engine.drawRight(spinner);
		// Below a unit scale of 800, the gauge is attached to the backdrop at point 545. When the
		// gap from there to the spinner is under 105, the gauge is shrunk along x by gap / (length
		// - 7). For example, gap 93 and length 127 give 93 / 120 = 0.775.
		if (wg.getUnitScale() / 800.0f < 1) {
			float xDist = spinner.getLeft(0)
					- backdrop.getEdge(545);
			if (xDist < 105) {
				float barScale = xDist / (timerGauge.getLength() - 7);
				timerGauge.setRange(barScale, 1);
				Layout.alignTo(timerGauge, 0, 0, backdrop, 545, 0);
			} else {
				Layout.alignTo(timerGauge, 0, 0, backdrop, 545, 0);
			}
		} else {
			// At larger scales the gauge is aligned to the spinner with an x offset of -12.
			Layout.align(timerGauge, 1, 0, spinner, 0, 0, -12, 0);
		}
	}

	@Override
	public final void update(GameView view) {
		refresh();
	}

	public final void attach(TouchMenu m) {
		m.attach(touchControls);
	}

	/**
	 * Moves the touch state to the left slider's getLeft(0.5f), getTop(0.5f) point when index is
	 * 0, and to the right slider's point for any other index.
	 */
	public final void applyView(TouchState m) {
		if (m.index == 0) {
			m.setPoint(leftSlider.getLeft(0.5f), leftSlider.getTop(0.5f));
		} else {
			m.setPoint(rightSlider.getLeft(0.5f), rightSlider.getTop(0.5f));
		}
	}

	public final void drawTop(GL10 gl) {
		indicator.draw(gl);
		leftButton.draw(gl);
		rightButton.draw(gl);
	}
	
	public final boolean onTouch(float x, float y, MotionEvent m) {
		// Returning false inside the band leaves the touch to the caller; outside it, the menu
		// decides.
		if (y < touchBottom && y > touchTop) {
			return false;
		} else {
			return touchControls.onTouch(x, y, m);
		}
	}

	/**
	 * Unlike refresh and updateView, this shows the coin count rather than the total.
	 */
	public final void updateCamera() {
		scoreDisplay.setProgress(coinData.getCount(), coinData.getLevel());
	}

	public final void drawAll(GL10 gl) {
		backdrop.draw(gl);
		scoreDisplay.draw(gl);
		timerGauge.draw(gl);
		hookSprite.draw(gl);
		leftSlider.draw(gl);
		rightSlider.draw(gl);
		spinner.draw(gl);
	}

	public final void refresh() {
		// The gauge and indicator change only when saveTo(this) returns true, while the score and
		// step counters are rewritten on every call.
		if (stateSource.saveTo(this)) {
			timerGauge.setProgress(stateSource.getSpawnProgress());
			indicator.setValue(stateSource.getLevelProgress(), stateSource
					.getLevel());
		}
		scoreDisplay.setProgress(coinData.getTotal(), coinData.getLevel());
		spinner.setTime(coinData.getStep());
	}

	/**
	 * The unconditional half of refresh.
	 */
	public final void updateView() {
		scoreDisplay.setProgress(coinData.getTotal(), coinData.getLevel());
		spinner.setTime(coinData.getStep());
	}

	/**
	 * The conditional half of refresh, leaving the coin counters untouched.
	 */
	public final void syncBait() {
		if (stateSource.saveTo(this)) {
			timerGauge.setProgress(stateSource.getSpawnProgress());
			indicator.setValue(stateSource.getLevelProgress(), stateSource
					.getLevel());
		}
	}
}
