// Replaces the missing game framework: a game object, placed by its centre.
package com.badlogic.androidgames.framework;

import com.badlogic.androidgames.framework.math.Point;

public class f {
	public final Point a_3;

	public f(float x, float y, float width, float height) {
		a_3 = new Point(x, y);
	}
}
