// Replaces the missing game framework: a game object that moves.
package com.badlogic.androidgames.framework;

public class MovingGameObject extends GameObject {
	public MovingGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
