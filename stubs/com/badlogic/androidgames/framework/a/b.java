// Replaces the missing game framework: a rectangle, given by its lower-left corner and its size.
package com.badlogic.androidgames.framework.a;

public class b {
	public final d a;
	final float width, height;

	public b(float x, float y, float width, float height) {
		a = new d(x, y);
		this.width = width;
		this.height = height;
	}
}
