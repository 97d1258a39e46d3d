package com.fendevo.modise.morabaraba;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the short raw sounds of the screens through one SoundPool; a muted manager plays nothing.
 */
public class SoundManager {

	private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final SparseIntArray sounds = new SparseIntArray();
	private boolean muted;

	/**
	 * Loads the raw sound; adding the same id again loads it again under the same key.
	 */
	public void addSound(Context context, int rawId) {
		sounds.put(rawId, soundPool.load(context, rawId, 1));
	}

	public void playSound(int rawId) {
		if (!muted && sounds.indexOfKey(rawId) >= 0) {
			soundPool.play(sounds.get(rawId), 1f, 1f, 1, 0, 1f);
		}
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}
}
