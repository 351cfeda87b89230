package enbc.fish.hunterfish.sprites;

import enbc.fish.view.GameView;
import enbc.fish.view.Updatable;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.node.Node;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.items.ItemGroup;
import enbc.fish.hunterfish.ui.widget.motion.Bouncer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Popup with a background panel, an icon and a "+points" label.
 * It moves in, counts down, and moves out again.
 */
public final class ScorePopup extends Node implements Updatable {
	// Popup phase: 0=moving in, 1=showing, 2=moving out, 3=hidden
	private int popState;
	// Countdown timer
	private float countdown;
	private Frame background;
	private TextSprite label;
	private Frame scoreSprite;
	private boolean textDirty;
	// Which icon variant was shown
	private boolean playerOwned;
	// Points shown when isPlayer was true
	private int scoreValue;
	private ItemGroup owner;
	// Points shown when isPlayer was false
	private int otherScore;
	// Vertical offset animation
	private Bouncer bounce;

	/**
	 * The node's size is taken from the background panel.
	 */
	public ScorePopup(GameWorld world) {
		background = world.loadFrame(626);
		label = world.loadLevelSprite(1);
		label.setAnchor(0.0f, 0.5f);
		scoreSprite = world.loadFrame(555);
		bounce = new Bouncer(80.0f);
		width = background.getWidth();
		height = background.getHeight();
	}

	public final int getScoreValue() {
		return scoreValue;
	}

	public final void setOwner(ItemGroup group) {
		owner = group;
	}

	@Override
	public final void update(GameView scene) {
		update((GameWorld) scene);
	}

	/**
	 * Update popup state, including the offset animation and countdown.
	 */
	public final void update(GameWorld world) {
		switch (popState) {
		case 0:
			bounce.step(world.getDelta());
			if (bounce.isPeaked()) {
				popState = 1;
			}
			break;

		case 1:
			// Only the countdown moves in state 1. isExpired reports when it drops below 0, and
			// startLeaving moves the popup out.
			countdown = countdown - world.getDelta();
			break;

		case 2:
			bounce.step(world.getDelta());
			if (bounce.isSettled()) {
				popState = 3;
			}
			break;
		}
	}

	/**
	 * Show the popup with the given points and start the move-in animation.
	 */
	public final void show(GameWorld world, int points, boolean isPlayer) {
		Size size;
		// isPlayer chooses the icon size and which field stores the points. The other field keeps
		// its previous value.
		if (isPlayer) {
			scoreValue = points;
			size = world.getFrameInfo(554);
			scoreSprite.setSize(size);
			scoreSprite.reset();
		} else {
			otherScore = points;
			size = world.getFrameInfo(555);
			scoreSprite.setSize(size);
			scoreSprite.reset();
		}

		playerOwned = isPlayer;
		label.setText("+" + points);
		// Layout waits until refresh, because label.refresh needs gl.
		textDirty = true;
		popState = 0;
		countdown = 30.0f;
		bounce.restart();
	}

	@Override
	protected final void refresh(GL10 gl) {
		if (popState < 3) {
			// Rebuild label layout if needed
			float labelOfsX;
			if (textDirty) {
				label.refresh(gl);
				// Layout runs after label.refresh, and the label is placed from the score icon's
				// scaled size.
				scoreSprite.setPosition(268.0f, 57.0f);
				labelOfsX = scoreSprite.scaledWidth(1.0f);
				float labelOfsY = scoreSprite.scaledHeight(0.5f);
				label.setPosition(labelOfsX, labelOfsY);
				textDirty = false;
			}

			if (popState == 1) {
				background.draw(gl);
				scoreSprite.draw(gl);
				label.draw(gl);
			} else {
				gl.glPushMatrix();
				// In states 0 and 2 everything is shifted up by the bounce offset; state 1 draws
				// it unshifted.
				gl.glTranslatef(0.0f, -bounce.getOffset(), 0.0f);
				background.draw(gl);
				scoreSprite.draw(gl);
				label.draw(gl);
				gl.glPopMatrix();
			}
		}
	}

	/**
	 * Position of the score icon, including the popup's own offset.
	 */
	public final float getX() {
		return positionX + scoreSprite.positionX;
	}

	public final float getY() {
		return positionY + scoreSprite.positionY;
	}

	public final int getOtherScore() {
		return otherScore;
	}

	public final ItemGroup getOwner() {
		return owner;
	}

	public final void finish() {
		popState = 3;
	}

	public final boolean isExpired() {
		return countdown < 0.0f;
	}

	/** Switch to moving out. */
	public final void startLeaving() {
		popState = 2;
		bounce.reset();
		// A countdown of 0 makes isExpired false while the popup leaves.
		countdown = 0.0f;
	}

	public final boolean isPlayerOwned() {
		return playerOwned;
	}

	public final boolean isFinished() {
		return popState == 3;
	}
}
