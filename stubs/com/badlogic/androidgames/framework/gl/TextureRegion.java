// Replaces the missing game framework: a region of a texture, given in the image's pixels.
package com.badlogic.androidgames.framework.gl;

public class TextureRegion {
	/** The region's left, top, right and bottom edges as texture coordinates. */
	final float u1, v1, u2, v2;

	/**
	 * Unlike the framework's TextureRegion, this stub keeps no reference to the texture.
	 */
	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		u1 = x / texture.width;
		v1 = y / texture.height;
		u2 = u1 + width / texture.width;
		v2 = v1 + height / texture.height;
	}
}
