// Replaces the missing game framework: a screen drawn with OpenGL ES.
package com.badlogic.androidgames.framework.impl;

import com.badlogic.androidgames.framework.d;
import com.badlogic.androidgames.framework.e;

public abstract class n extends e {
	/** The game. */
	protected final d a_3;
	/** The graphics. */
	protected final j b;

	public n(d game) {
		a_3 = game;
		b = ((GLGame) game).g();
	}
}
