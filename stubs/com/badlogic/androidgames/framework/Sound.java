// Replaces the missing game framework: a sound effect, loaded into a SoundPool.
package com.badlogic.androidgames.framework;

import android.media.SoundPool;

public class Sound {
	private final SoundPool pool;
	private final int id;

	Sound(SoundPool pool, int id) {
		this.pool = pool;
		this.id = id;
	}

	/** Plays it once at the given volume, 0 to 1. */
	public void play(float volume) {
		pool.play(id, volume, volume, 0, 0, 1);
	}
}
