// Replaces the missing game framework: a game object, placed by its centre.
package com.badlogic.androidgames.framework;

import com.badlogic.androidgames.framework.math.Point;

public class GameObject {
	public final Point position;

	public GameObject(float x, float y, float width, float height) {
		// Width and height are ignored in this stub, unlike the framework's GameObject, which also
		// builds a bounds Rectangle around x, y from them.
		position = new Point(x, y);
	}
}
