// Replaces the missing game framework: overlap tests.
package com.badlogic.androidgames.framework.a;

public class c {
	/** Whether the point lies in the rectangle, its edges included. */
	public static boolean a(b rectangle, d point) {
		return point.a >= rectangle.a.a && point.a <= rectangle.a.a + rectangle.width
				&& point.b >= rectangle.a.b && point.b <= rectangle.a.b + rectangle.height;
	}
}
