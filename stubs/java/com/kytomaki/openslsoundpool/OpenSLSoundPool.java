// Stand-in for the outside OpenSL sound-pool library (com.kytomaki.openslsoundpool), of which the
// game uses class OpenSLSoundPool only: a small replacement handing on to android.media.SoundPool.
package com.kytomaki.openslsoundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

public class OpenSLSoundPool {
	private final SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	/** Sounds loaded with overlap: each play adds a stream instead of restarting the last one. */
	private final SparseBooleanArray overlapping = new SparseBooleanArray();
	private final SparseIntArray lastStream = new SparseIntArray();
	/** The most recent streams, for stopAll. */
	private final int[] streams = new int[8];
	private int next;

	/** Loads a raw resource and returns its sound id. */
	public int load(Context context, int rawId, boolean overlap) {
		int id = pool.load(context, rawId, 1);
		overlapping.put(id, overlap);
		return id;
	}

	public void play(int id) {
		if (!overlapping.get(id)) {
			pool.stop(lastStream.get(id));
		}
		int stream = pool.play(id, 1f, 1f, 1, 0, 1f);
		lastStream.put(id, stream);
		streams[next] = stream;
		next = (next + 1) % streams.length;
	}

	public void stopAll() {
		for (int stream : streams) {
			pool.stop(stream);
		}
	}

	public void pause() {
		pool.autoPause();
	}

	public void resume() {
		pool.autoResume();
	}

	public void release() {
		pool.release();
	}
}
