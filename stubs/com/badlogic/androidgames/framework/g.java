// Replaces the missing game framework: a key event.
package com.badlogic.androidgames.framework;

public class g {
	/** 0 down, 1 up. */
	public int a;
	/** The Android key code. */
	public int b;
}
