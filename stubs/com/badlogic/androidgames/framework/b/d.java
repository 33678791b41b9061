// Replaces the missing game framework: the frames of an animation.
package com.badlogic.androidgames.framework.b;

public class d {
	final g[] frames;

	public d(g... frames) {
		this.frames = frames;
	}
}
