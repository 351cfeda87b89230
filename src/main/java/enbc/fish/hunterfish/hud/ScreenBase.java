/*
 * Common state for the two shop tabs, taken from the world at construction: the world itself, the
 * shop scene listener, the player's coin data and the store that performs purchases. Subclasses
 * assign list themselves.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.data.CoinData;
import enbc.fish.data.StateUtil;
import enbc.fish.engine.widget.ButtonGroupListener;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.ShopScene;
import enbc.fish.hunterfish.screen.ButtonView;

public abstract class ScreenBase implements ButtonGroupListener{
	protected StateUtil stats;
	protected ShopScene listener;
	protected GameWorld context;
	protected CoinData player;
	protected ButtonView list;
	/**
	 * Starts at -1, meaning no selection.
	 */
	protected int selectedIndex;

	public ScreenBase (GameWorld assets, ShopScene listener){
		context = assets;
		selectedIndex = -1;
		this.listener = listener;
		
		player = assets.getCoinData();
		stats = context.getStore();
	}
	
}
