// Replaces the missing game framework: a screen drawn with OpenGL ES.
package com.badlogic.androidgames.framework.impl;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final Game game;
	protected final Graphics graphics;

	public GLScreen(Game game) {
		this.game = game;
		graphics = ((GLGame) game).getGraphics();
	}
}
