// Replaces the missing game framework: the input, which gathers a view's touches and keys until
// the game asks for them.
package com.badlogic.androidgames.framework;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Input implements View.OnTouchListener, View.OnKeyListener {
	private final List<Key> keys = new ArrayList<>();
	private final List<Touch> touches = new ArrayList<>();

	public Input(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Touch touch = new Touch();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				touch.type = 0;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				touch.type = 1;
				break;
			default:
				touch.type = 2;
		}
		int pointer = event.getActionIndex();
		touch.x = (int) event.getX(pointer);
		touch.y = (int) event.getY(pointer);
		synchronized (this) {
			touches.add(touch);
		}
		return true;
	}

	/** Takes the back key from Android, so that the game decides what it does. */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return false;
		Key key = new Key();
		key.type = event.getAction() == KeyEvent.ACTION_DOWN ? 0 : 1;
		key.code = keyCode;
		synchronized (this) {
			keys.add(key);
		}
		// Consumes the back key in this stub, unlike the framework's keyboard handler, which
		// returns false for every key.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/** The key events since the last call. */
	public List<Key> getKeyEvents() {
		return take(keys);
	}

	/** The touch events since the last call. */
	public List<Touch> getTouchEvents() {
		return take(touches);
	}

	private synchronized <T> List<T> take(List<T> events) {
		List<T> taken = new ArrayList<>(events);
		events.clear();
		return taken;
	}
}
