// Replaces the missing game framework: a 2-D point.
package com.badlogic.androidgames.framework.a;

public class d {
	public float a, b;

	public d() {
	}

	public d(float x, float y) {
		a(x, y);
	}

	public void a(float x, float y) {
		a = x;
		b = y;
	}
}
