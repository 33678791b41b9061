// Replaces the missing game framework: a touch event.
package com.badlogic.androidgames.framework;

public class Touch {
	/** 0 down, 1 up, 2 dragged. */
	public int type;
	/** x and y in view pixels. */
	public int x, y;
}
