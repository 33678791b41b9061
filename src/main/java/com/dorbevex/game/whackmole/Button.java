package com.dorbevex.game.whackmole;

public final class Button extends com.badlogic.androidgames.framework.f { 
	public boolean touched;
	
	public Button(float x) {
		// The y is fixed at 9.324 and the size at 1 x 1; only x varies per button.
		super(x, 9.324f, 1, 1);
		touched = false;
	}
}
