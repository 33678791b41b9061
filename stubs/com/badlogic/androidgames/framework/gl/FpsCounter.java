// Replaces the missing game framework: a frame counter that logs the frames per second.
package com.badlogic.androidgames.framework.gl;

import android.os.SystemClock;
import android.util.Log;

public class FpsCounter {
	private long start = SystemClock.elapsedRealtimeNanos();
	private int frames;

	/** Counts a frame, and logs the count once a second. */
	public void countFrame() {
		frames++;
		long now = SystemClock.elapsedRealtimeNanos();
		if (now - start >= 1000000000L) {
			Log.d("FPSCounter", "fps: " + frames);
			frames = 0;
			start = now;
		}
	}
}
