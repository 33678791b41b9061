// Replaces the missing game framework: the audio, which loads music and sounds from the assets.
package com.badlogic.androidgames.framework;

import android.app.Activity;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class Audio {
	private final AssetManager assets;
	private final SoundPool pool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

	public Audio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
	}

	/** Music from an asset file. */
	public Music loadMusic(String file) {
		try {
			return new Music(assets.openFd(file));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + file + "'", e);
		}
	}

	/** A sound effect from an asset file. */
	public Sound loadSound(String file) {
		try {
			return new Sound(pool, pool.load(assets.openFd(file), 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + file + "'", e);
		}
	}
}
