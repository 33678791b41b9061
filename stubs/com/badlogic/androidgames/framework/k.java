// Replaces the missing game framework: a game object that moves.
package com.badlogic.androidgames.framework;

public class k extends f {
	public k(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
