// Replaces the missing game framework: a rectangle, given by its lower-left corner and its size.
package com.badlogic.androidgames.framework.math;

public class Rectangle {
	public final Point lowerLeft;
	final float width, height;

	public Rectangle(float x, float y, float width, float height) {
		lowerLeft = new Point(x, y);
		this.width = width;
		this.height = height;
	}
}
