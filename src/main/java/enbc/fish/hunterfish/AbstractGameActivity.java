/*
 * Base activity for the game screens. It builds a Handler that delivers messages to the subclass's
 * handleMessage and makes the volume keys adjust the music stream. The back key goes to AdManager,
 * not to the default handling.
 */
package enbc.fish.hunterfish;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.view.KeyEvent;

import com.renbetix.core.AdManager;

public abstract class AbstractGameActivity extends Activity implements Callback {

	protected Handler		handler		= null;
	public long				frameElapsed	= 0;
	public long				lastFrameTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler runs on the creating thread's looper and calls back into this object as its
		// Callback.
		handler = new Handler(this);
		// 音量鍵控制音樂音量
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back never reaches super.onKeyDown. Returning false reports the key as unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AdManager.onBackKey();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
