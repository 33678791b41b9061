// Replaces the missing game framework: the graphics of a GLSurfaceView.
package com.badlogic.androidgames.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

public class Graphics {
	private final GLSurfaceView view;
	GL10 gl;

	Graphics(GLSurfaceView view) {
		this.view = view;
	}

	/** The GL10 of the current surface. */
	public GL10 getGL() {
		return gl;
	}

	/** The view's width in pixels. */
	public int getWidth() {
		return view.getWidth();
	}

	/** The view's height in pixels. */
	public int getHeight() {
		return view.getHeight();
	}
}
