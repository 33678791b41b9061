// Replaces the missing game framework: the activity that runs a game on a GLSurfaceView. The
// view's renderer updates and draws the current screen every frame.
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;

import com.badlogic.androidgames.framework.d;
import com.badlogic.androidgames.framework.e;
import com.badlogic.androidgames.framework.h;
import com.badlogic.androidgames.framework.i;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements d, GLSurfaceView.Renderer {
	private GLSurfaceView view;
	private j graphics;
	private h input;
	private i audio;
	private e screen;
	private long frameStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new GLSurfaceView(this);
		view.setRenderer(this);
		setContentView(view);
		graphics = new j(view);
		input = new h(view);
		audio = new i(this);
	}

	/** The screen the game starts with. */
	public abstract e b();

	public i f() {
		return audio;
	}

	public j g() {
		return graphics;
	}

	@Override
	public h a() {
		return input;
	}

	@Override
	public void a(e screen) {
		this.screen = screen;
	}

	@Override
	public void a(Intent intent) {
		startActivity(intent);
	}

	@Override
	public Vibrator c() {
		return (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		graphics.gl = gl;
		if (screen == null)
			screen = b();
		frameStart = SystemClock.elapsedRealtimeNanos();
	}

	/** Nothing to do: the screens' cameras set the viewport from the view's size every frame. */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		float deltaTime = (now - frameStart) / 1000000000f;
		frameStart = now;
		screen.a(deltaTime);
		screen.a();
	}

	@Override
	public void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		view.onResume();
	}
}
