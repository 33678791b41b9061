/*
 * A one-unit square at fixed y 9.324 that starts unlit.
 */
package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.GameObject;

public final class Button extends GameObject { 
	public boolean lit;
	
	public Button(float x) {
		super(x, 9.324f, 1, 1);
		lit = false;
	}
}
