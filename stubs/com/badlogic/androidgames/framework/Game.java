// Replaces the missing game framework: the game, as its screens see it.
package com.badlogic.androidgames.framework;

import android.content.Intent;
import android.os.Vibrator;

public interface Game {
	Input getInput();

	void setScreen(Screen screen);

	void startActivity(Intent intent);

	Vibrator getVibrator();
}
