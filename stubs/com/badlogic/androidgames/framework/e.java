// Replaces the missing game framework: a screen of the game.
package com.badlogic.androidgames.framework;

public abstract class e {
	/** Draws a frame. */
	public abstract void a();

	/** Updates the screen by the seconds that passed since the last frame. */
	public abstract void a(float deltaTime);
}
