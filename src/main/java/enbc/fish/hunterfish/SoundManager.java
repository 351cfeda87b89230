/*
 * Builds one sound manager that loads a fixed list of raw sound effects into a sound pool and
 * starts the background music as soon as it is constructed. getInstance creates it lazily under
 * the SoundManager class lock when synchronized access is asked for, and otherwise returns
 * BaseSound's shared instance instead. releaseInstance releases and clears it under the same lock.
 */
package enbc.fish.hunterfish;

import android.content.Context;

import enbc.fish.engine.BaseSound;
import enbc.fish.engine.Music;
import enbc.fish.engine.Sound;

/**
 * Sound implementation holding the game's sound effects and background music.
 * 
 */
public class SoundManager extends BaseSound {
	
	/**
	 * Read and written only inside blocks locked on SoundManager.class.
	 */
	private static volatile Sound instance = null;
	
	private SoundManager(Context context)
	{
		// Each resource's position here becomes its index in soundIds, so reordering this array
		// changes which id every slot of soundIds holds.
		final int[] sound_effect_ids = {R.raw.bubble, R.raw.button, R.raw.catch_seamaiden, R.raw.change_gun, R.raw.coins, R.raw.laser_prompt, R.raw.laser_shoot, R.raw.net_active, R.raw.shot, R.raw.tip, R.raw.wave_1, R.raw.wave_2,  R.raw.anchor_fall, R.raw.treasure_gains,  R.raw.tools_bomb,  R.raw.tools_shork,  R.raw.tools_bread};
		appContext = context.getApplicationContext();
		
		pool = new com.kytomaki.openslsoundpool.OpenSLSoundPool();
		
		soundIds = new int[sound_effect_ids.length];
		for (int i = 0; i < sound_effect_ids.length; ++i) {			
			switch (sound_effect_ids[i]) {
				// Only coins and shot are loaded with the third argument true; every other effect
				// gets false.
				case R.raw.coins:
				case R.raw.shot:
					soundIds[i] = pool.load(context, sound_effect_ids[i], true);
					break;
				default:
					soundIds[i] = pool.load(context, sound_effect_ids[i], false);
					break;
			}		
		}
		
    	music = new Music(context, "fonts/backmusic.ogg");
    	music.play();
	}
	
	public static Sound getInstance(Context context, boolean synchronized_access)
	{
		if (synchronized_access) {
			synchronized (SoundManager.class) {
				if (instance == null) {
					if (instance == null) {
						instance = new SoundManager(context);
					}
				}

				return instance;
			}
		} else {
			// With false, no SoundManager is created or returned.
			return BaseSound.getSharedInstance();
		}
	}
	
	public static void releaseInstance()
	{
		synchronized (SoundManager.class) {
			if (instance != null) {
				instance.release();
			}
			
			// Cleared even when already null, so the next synchronized getInstance builds a new
			// manager, which reloads every effect and starts the music again.
			instance = null;
		}
	}	
}
