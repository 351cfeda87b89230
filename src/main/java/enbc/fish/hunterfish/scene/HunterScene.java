/*
 * Runs a bonus pick round as a state machine: update advances the state number, and draw and
 * onTouch both branch on it. State 0 highlights a random slot until a delay runs out, 1 waits, 2
 * spins, 3 waits for a tap on a slot, 4 fades the slots while an animation plays, 5 counts down
 * and then loads a result frame, 6 plays that frame's sequence and pays a bonus, and 7 ends the
 * round. reset restarts the round only after markReady, and each draw paints the next scene first,
 * underneath this one.
 */
package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import enbc.fish.engine.event.Event;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.touch.TouchListener;
import enbc.fish.engine.util.MathUtil;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.animation.SlotSpinner;
import enbc.fish.hunterfish.screen.Tween;
import enbc.fish.hunterfish.animation.frames.FrameAnimation;
import enbc.fish.hunterfish.animation.frames.FrameSequence;
import enbc.fish.hunterfish.animation.frames.effects.PulseEffect;
import enbc.fish.hunterfish.animation.frames.effects.SpinSelector;
import enbc.fish.hunterfish.sprites.SlotPanel;
import enbc.fish.hunterfish.sprites.SparkleEffect;

import javax.microedition.khronos.opengles.GL10;

public final class HunterScene extends TimedScene implements TouchListener {
	
	public HunterScene(GameWorld game, SceneListener listener)
	{
		// Type 9 makes SceneManager.onBack swallow the back key while this scene is current.
		super(game, 9, listener);

		root = game.loadFrame(558);
		lowerFrame = game.loadFrame(553);
		topFrame = game.loadFrame(410);
		bottomFrame = game.loadFrame(627);
		sparkle = new SparkleEffect(game);
		fishFrame = game.loadFrame(93);
				
		slots = new SlotPanel(game);
		slotSpinner = new SlotSpinner(slots);
		selector = new SpinSelector();
		
		animation = new FrameAnimation(fishFrame);
		animation.add(new TintedSprite(0.7f, 1, 10));
		animation.add(selector);

		sequence = new FrameSequence(game.loadFrame(98));
		Tween tween = new Tween();
		tween.setRange(127, 327);		
		sequence.add(tween);
		sequence.add(new TintedSprite(1, 1.4f, 2));
		sequence.add(new TintedSprite(1.4f, 1, 2));
		sequence.add(new PulseEffect(8));
				
		GameWorld.getUnitScale();
		GameWorld.getUnitHeight();

		lowerFrame.setOffset(13.0f, -27.0f);
		sparkle.setPosition(448.0f, -31.0f);
		Layout.align(topFrame, root, 0.0f, 1.0f);		
		bottomFrame.setOffset(114.0f, 346.0f);
				
		slots.setOriginDefault();
		((GameWorld) world).drawCenterLower(root);
	}
		
	/**
	 * Overrides BaseScene's forwarding, so events from this scene never reach
	 * SceneManager.onEvent.
	 */
	@Override
	public final void onEvent(Event event)
	{
	}
	
	@Override
	public final void update(GameWorld game)
	{
		// The sparkle effect advances in every state, including the ones the switch ignores.
		sparkle.update(game);
				
		switch (state) {
		case 0:
			// With the 40 set by reset and a delta of 1 per update, state 1 starts after 40
			// updates.
			delayTimer -= game.getDelta();
			if (delayTimer <= 0.0f) {
				state = 1;
			}
			
			break;
			
		case 1:
			waitTimer -= game.getDelta();
			if (waitTimer <= 0.0f) {
				slotSpinner.reset();				
				// The value spin returns is what the player's pick is later compared with, in
				// states 5 to 7.
				expected = slotSpinner.spin(randomPick);
				state = 2;
			}
			break;
			
		case 2:
			slotSpinner.advance(game.getDelta());
			// State 3 has no case in this switch, so the round stays there until onTouch moves it
			// to 4.
			if (slotSpinner.isDone()) {
				state = 3;
			}
			break;
				
		case 4:
		{
			animation.advance(game.getDelta());		
			final float c1 = animation.progress();
			// The slots fade as the animation progresses: a progress of 0.25 gives an alpha of
			// 0.75.
			slots.setAlpha(1-c1);
			
			if (animation.isDone()) {
				state = 5;			
			}
		}
			break;
			
		case 5:
			// countdown is an int, so the compound subtraction truncates back to a whole number: 6
			// minus a delta of 0.3 stores 5.
			countdown -= game.getDelta();		
			
			if (countdown <= 0) {
				if (selected == expected) {
					resultFrame = ((GameWorld) world).loadFrame(596);		
				} else {
					resultFrame = ((GameWorld) world).loadFrame(595);
				}
									
				resultFrame.resetTransform();
				// The result frame is placed at a y offset of 237.5.
				resultFrame.offsetY = 0.3125f * 760;				
				
				sequence.setFrame(resultFrame);
				sequence.start();
								
				((GameWorld) world).playSound(13);
				state = 6;
			}		
			break;
		case 6:	
			sequence.advance(game.getDelta());
			
			if (sequence.isDone()) {
				// Moving to state 7 first makes this payout branch run only once, since update
				// does nothing in state 7.
				state = 7;
				
				// A match pays 600 and a miss pays 200, and the same amount goes to the bonus, the
				// coins and the upgrades.
				if (selected == expected) {
					((GameWorld) world).grantBonus(600);
					((GameWorld) world).getCoinData().addCoins(600);
					((GameWorld) world).getUpgrades().advance(600);
				} else {
					((GameWorld) world).grantBonus(200);
					((GameWorld) world).getCoinData().addCoins(200);
					((GameWorld) world).getUpgrades().advance(200);					
				}								
				
				((GameWorld) world).getSceneManager().showGame();
			}
			break;
			
		default:
			break;
		}		
	}
	
	@Override
	public final void draw(GL10 gl) 
	{		
		// Drawing the next scene first keeps it underneath everything this scene draws.
		drawNextScene(gl);
				
		root.beginDraw(gl);
		// Everything drawn below shares root's transform, the same space onTouch maps touches into
		// with toLocalX and toLocalY.
		root.applyTransform(gl);
		
		bottomFrame.draw(gl);
		sparkle.draw(gl);
		topFrame.draw(gl);
	
		// lowerFrame appears only from state 5 onward, once the countdown has started.
		if (state >= 5) {
			lowerFrame.draw(gl);
		}
		
		switch (state) {
		case 3:	//	Spinning done, the player can pick
		case 2:	//	While spinning
			slotSpinner.draw(gl);
			break;
		case 0: //	Before spinning, highlight the slot
			slots.drawSlotsHighlighted(gl, randomPick);
			break;
		case 1:	//	Waiting to spin, display all slots
			slots.drawSlots(gl);
			break;
		case 4:	//	After picking
			slots.drawSlotsExcept(gl, selected);
			fishFrame.draw(gl);
			break;
		case 5: //	Display indicators for the selected slot.
			slots.drawIndicator(gl, selected == expected);
			break;
		case 6:	//	Show the result frame
		case 7:
			slots.drawIndicator(gl, selected == expected);
			resultFrame.draw(gl);
			break;
		default:
			break;
		}
				
		gl.glPopMatrix();		
		countFrame();
	}
	
	@Override
	public final boolean onTouch(float x, float y, MotionEvent event) {
		// Touches count only in state 3, yet every touch is reported as handled.
		if (state == 3) {
			float tx = root.toLocalX(x);
			float ty = root.toLocalY(y);

			int index = slots.slotAt(tx, ty);			
			// -1 means the touch hit no slot, so the state stays at 3 and the player can tap
			// again.
			if (index != -1) {
				selected = index;
				// The selector is moved onto the chosen slot before the animation that contains it
				// starts.
				slots.readSlotPosition(selector, index);
				animation.start();				
				
				countdown = 6;
				state = 4;
			}		
		}
		
		return true;
	}
	
	@Override
	public final void reset() {
		super.reset();
				
		// Without markReady, a reset only clears the frame count and leaves the round where it
		// was. SceneManager.showSlotBonus calls markReady before activate and reset.
		if (ready) {
			ready = false;
			
			slots.restore();
			
			delayTimer = 40;
			waitTimer = 6;
			
			randomPick = MathUtil.nextInt(4);
			
			state = 0;
		}
	}

	public final void markReady()
	{
		ready = true;
	}
	
	private boolean ready;
	
	private Frame root;
	private Frame topFrame;
	private Frame lowerFrame;
	private Frame bottomFrame;
	private Frame fishFrame;
	private Frame resultFrame;	
	
	private FrameSequence sequence;
	private FrameAnimation animation;
	private SpinSelector selector;
	private SlotSpinner slotSpinner;
		
	private SparkleEffect sparkle;
	private SlotPanel slots;
	
	private int expected;
	private int selected;
	
	private int randomPick;	
	private int countdown;
	
	private float waitTimer;
	private float delayTimer;
}
