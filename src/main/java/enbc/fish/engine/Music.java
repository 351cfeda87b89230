/*
 * Wraps one looping MediaPlayer, prepared in the constructor: play starts or resumes it, pause
 * acts only while it plays, and release frees it.
 */
package enbc.fish.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Background music looped from an asset (stored uncompressed, so it opens as a file descriptor).
 */
public class Music {
	private final MediaPlayer player = new MediaPlayer();

	public Music(Context context, String assetPath) {
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			// The descriptor may be closed once setDataSource has returned.
			fd.close();
			player.setLooping(true);
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void play() {
		player.start();
	}

	public void pause() {
		// The guard means pause is never called on a player that is not playing.
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public void release() {
		player.release();
	}
}
