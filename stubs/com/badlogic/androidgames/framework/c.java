// Replaces the missing game framework: music, streamed from an asset.
package com.badlogic.androidgames.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class c {
	private final MediaPlayer player = new MediaPlayer();

	public c(AssetFileDescriptor file) throws IOException {
		player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
		player.prepare();
	}

	/** Plays, or goes on from where it was paused. */
	public void a() {
		if (!player.isPlaying())
			player.start();
	}

	/** Pauses. */
	public void b() {
		if (player.isPlaying())
			player.pause();
	}

	/** Starts again from the beginning when it ends. */
	public void c() {
		player.setLooping(true);
	}

	/** Plays at half the volume, beneath the sound effects. */
	public void d() {
		player.setVolume(0.5f, 0.5f);
	}
}
