// Replaces the missing game framework: the frames of an animation.
package com.badlogic.androidgames.framework.gl;

public class Animation {
	final TextureRegion[] frames;

	public Animation(TextureRegion... frames) {
		this.frames = frames;
	}
}
