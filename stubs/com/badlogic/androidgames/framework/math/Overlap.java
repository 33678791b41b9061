// Replaces the missing game framework: overlap tests.
package com.badlogic.androidgames.framework.math;

public class Overlap {
	/** Whether the point lies in the rectangle, its edges included. */
	public static boolean pointInRectangle(Rectangle rectangle, Point point) {
		return point.x >= rectangle.lowerLeft.x && point.x <= rectangle.lowerLeft.x + rectangle.width
				&& point.y >= rectangle.lowerLeft.y && point.y <= rectangle.lowerLeft.y + rectangle.height;
	}
}
