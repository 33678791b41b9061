// Replaces the missing game framework: the activity that runs a game on a GLSurfaceView. The
// view's renderer updates and draws the current screen every frame.
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
	private GLSurfaceView view;
	private Graphics graphics;
	private Input input;
	private Audio audio;
	private Screen screen;
	private long frameStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new GLSurfaceView(this);
		view.setRenderer(this);
		setContentView(view);
		graphics = new Graphics(view);
		input = new Input(view);
		audio = new Audio(this);
	}

	/** The screen the game starts with. */
	public abstract Screen getStartScreen();

	public Audio getAudio() {
		return audio;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	/**
	 * This stub only stores the screen, unlike the framework's GLGame, which rejects null and
	 * pauses and disposes the old screen first.
	 */
	@Override
	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	@Override
	public Vibrator getVibrator() {
		return (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		graphics.gl = gl;
		if (screen == null)
			screen = getStartScreen();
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
		screen.update(deltaTime);
		screen.draw();
	}

	/**
	 * Unlike the framework's GLGame, this stub never pauses the current screen here.
	 */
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
