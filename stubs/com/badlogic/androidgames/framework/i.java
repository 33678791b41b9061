// Replaces the missing game framework: the audio, which loads music and sounds from the assets.
package com.badlogic.androidgames.framework;

import android.app.Activity;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class i {
	private final AssetManager assets;
	private final SoundPool pool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

	public i(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
	}

	/** Music from an asset file. */
	public c a(String file) {
		try {
			return new c(assets.openFd(file));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + file + "'", e);
		}
	}

	/** A sound effect from an asset file. */
	public m b(String file) {
		try {
			return new m(pool, pool.load(assets.openFd(file), 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + file + "'", e);
		}
	}
}
