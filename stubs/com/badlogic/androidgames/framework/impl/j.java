// Replaces the missing game framework: the graphics of a GLSurfaceView.
package com.badlogic.androidgames.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

public class j {
	private final GLSurfaceView view;
	GL10 gl;

	j(GLSurfaceView view) {
		this.view = view;
	}

	/** The GL10 of the current surface. */
	public GL10 a() {
		return gl;
	}

	/** The view's width in pixels. */
	public int b() {
		return view.getWidth();
	}

	/** The view's height in pixels. */
	public int c() {
		return view.getHeight();
	}
}
