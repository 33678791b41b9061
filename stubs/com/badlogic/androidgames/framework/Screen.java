// Replaces the missing game framework: a screen of the game.
package com.badlogic.androidgames.framework;

public abstract class Screen {
	/** Draws a frame. */
	public abstract void draw();

	/** Updates the screen by the seconds that passed since the last frame. */
	public abstract void update(float deltaTime);
}
