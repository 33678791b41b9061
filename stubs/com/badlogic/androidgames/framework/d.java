// Replaces the missing game framework: the game, as its screens see it.
package com.badlogic.androidgames.framework;

import android.content.Intent;
import android.os.Vibrator;

public interface d {
	h a();

	void a(e screen);

	void a(Intent intent);

	Vibrator c();
}
