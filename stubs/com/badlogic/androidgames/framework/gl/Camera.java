// Replaces the missing game framework: a 2-D camera. Its world is 10 wide and the given height
// high, with y up from the bottom edge of the view.
package com.badlogic.androidgames.framework.gl;

import com.badlogic.androidgames.framework.impl.Graphics;
import com.badlogic.androidgames.framework.math.Point;

import javax.microedition.khronos.opengles.GL10;

public class Camera {
	private static final float WIDTH = 10;
	private final Graphics graphics;
	private final float height;

	public Camera(Graphics graphics, float height) {
		this.graphics = graphics;
		this.height = height;
	}

	/** Shows the whole world on the whole view. */
	public void setViewportAndMatrices() {
		GL10 gl = graphics.getGL();
		gl.glViewport(0, 0, graphics.getWidth(), graphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The view's left and bottom edges always sit at world 0 in this stub, unlike the
		// framework's 2-D camera, which centres the view on its position and scales it by its
		// zoom.
		gl.glOrthof(0, WIDTH, 0, height, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/** Turns a touch in view pixels into world coordinates, in place. */
	public void touchToWorld(Point touch) {
		touch.x = touch.x / graphics.getWidth() * WIDTH;
		touch.y = (1 - touch.y / graphics.getHeight()) * height;
	}
}
