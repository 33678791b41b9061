// Replaces the missing game framework: a 2-D point.
package com.badlogic.androidgames.framework.math;

public class Point {
	public float x, y;

	public Point() {
	}

	public Point(float x, float y) {
		set(x, y);
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
