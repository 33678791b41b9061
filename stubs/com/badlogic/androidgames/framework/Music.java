// Replaces the missing game framework: music, streamed from an asset.
package com.badlogic.androidgames.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
	private final MediaPlayer player = new MediaPlayer();

	public Music(AssetFileDescriptor file) throws IOException {
		player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
		player.prepare();
	}

	/** Plays, or goes on from where it was paused. */
	public void play() {
		if (!player.isPlaying())
			player.start();
	}

	/** Pauses. */
	public void pause() {
		if (player.isPlaying())
			player.pause();
	}

	/** Starts again from the beginning when it ends. */
	public void loop() {
		player.setLooping(true);
	}

	/** Plays at half the volume, beneath the sound effects. */
	public void lowerVolume() {
		player.setVolume(0.5f, 0.5f);
	}
}
