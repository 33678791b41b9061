// Replaces the missing game framework: a game object, placed by its centre.
package com.badlogic.androidgames.framework;

public class f {
	public final com.badlogic.androidgames.framework.a.d a_3;

	public f(float x, float y, float width, float height) {
		a_3 = new com.badlogic.androidgames.framework.a.d(x, y);
	}
}
