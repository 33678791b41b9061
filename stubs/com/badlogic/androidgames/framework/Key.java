// Replaces the missing game framework: a key event.
package com.badlogic.androidgames.framework;

public class Key {
	/** 0 down, 1 up. */
	public int type;
	/** The Android key code. */
	public int code;
}
