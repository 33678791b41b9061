/*
 * Runs the start menu. Each frame, draw paints the background and four controls, and update turns
 * touches into actions. Touches pass through the same camera that draw uses, then are tested
 * against rectangles that match the drawn sprites. Play opens a new game screen, more games opens
 * a store view, and the two toggles flip Settings flags that draw reads on the next frame.
 */
package com.dorbevex.game.whackmole;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Key;
import com.badlogic.androidgames.framework.Touch;
import com.badlogic.androidgames.framework.gl.Camera;
import com.badlogic.androidgames.framework.gl.FpsCounter;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.Overlap;
import com.badlogic.androidgames.framework.math.Point;
import com.badlogic.androidgames.framework.math.Rectangle;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class MenuScreen extends GLScreen {
	/**
	 * The world's height, which the background fills: it is drawn centred at (5, 8.4) with size
	 * 10 x 16.8, covering y 0 to 16.8.
	 */
	private static float worldHeight = 16.8f;
	private Camera camera;
	private SpriteBatcher spriteBatcher;
	private Point touchPoint;
	
	private Rectangle playButtonBounds, moreGamesButtonBounds, soundToggleBounds, vibrateToggleBounds;
	private FpsCounter fpsCounter;
	
	public MenuScreen(Game game) {
		super(game);
		// draw and update share this camera, so a touch maps into the same coordinates the sprites
		// use.
		camera = new Camera(graphics, worldHeight);
		spriteBatcher = new SpriteBatcher(graphics);
		touchPoint = new Point();
		
		// Each bound is the lower-left corner of the sprite drawn in draw(). For example, playButton
		// is centred at (5, 5.2) with size 4 x 1.6, giving 5 - 2 = 3 and 5.2 - 0.8 = 4.4. Change
		// both together.
		playButtonBounds = new Rectangle(3, 4.4f, 4, 1.6f);
		// The other bounds follow the same rule: more games centred at (5, 3.8) gives y 3, sound
		// at (8.6, 2.5) gives (7.8, 1.7), and vibrate at (7.2, 2.5) gives (6.4, 1.7).
		moreGamesButtonBounds = new Rectangle(3, 3, 4, 1.6f);
		soundToggleBounds = new Rectangle(7.8f, 1.7f, 1.6f, 1.6f);
		vibrateToggleBounds = new Rectangle(6.4f, 1.7f, 1.6f, 1.6f);
		
		fpsCounter = new FpsCounter();
	}
	
	@Override
	public final void draw() {
		GL10 gl = graphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Draw the backgrounds
		spriteBatcher.beginBatch(Assets.backgroundTexture);
		// The background is drawn before blending is enabled, so it is opaque. It uses only the
		// right-hand region of the background texture.
		spriteBatcher.drawSprite(5, worldHeight/2, 10, worldHeight, Assets.backgroundRight);
		spriteBatcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND); // for sprites with transparent backgrounds
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatcher.beginBatch(Assets.itemsTexture);
		spriteBatcher.drawSprite(5, 5.2f, 4, 1.6f, Assets.playButton);
		spriteBatcher.drawSprite(5, 3.8f, 4, 1.6f, Assets.moreGamesButton);
		// The icon is picked from the current Settings, so a toggle in update shows on the next
		// draw.
		spriteBatcher.drawSprite(8.6f, 2.5f, 1.6f, 1.6f, Settings.soundOn ? Assets.soundOnIcon : Assets.soundOffIcon);
		spriteBatcher.drawSprite(7.2f, 2.5f, 1.6f, 1.6f, Settings.vibrateOn ? Assets.vibrateOnIcon : Assets.vibrateOffIcon);		
		spriteBatcher.endBatch();
		// Blending is turned off again so the next frame's background is drawn opaque.
		gl.glDisable(GL10.GL_BLEND);
		
		fpsCounter.countFrame();
	}
	
	@Override
	public final void update(float deltaTime) {
		List<Touch> touchEvents = game.getInput().getTouchEvents();
		for (int i = 0; i < touchEvents.size(); i++) {
			Touch touchEvent = touchEvents.get(i);
			// Only events whose type is 0 are handled. Each one is tested against all four
			// rectangles separately, not as an else chain.
			if (touchEvent.type == 0) {
				touchPoint.set(touchEvent.x, touchEvent.y);
				camera.touchToWorld(touchPoint);
				if (Overlap.pointInRectangle(playButtonBounds, touchPoint)) {
					game.setScreen(new WhackMoleGameScreen(game));
				}
				
				if (Overlap.pointInRectangle(moreGamesButtonBounds, touchPoint)) {
					// This button opens a store search for more games.
					Uri uri = Uri.parse("market://search?q=examplestudio&so=1&c=apps");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					game.startActivity(intent);
				}
				
				if (Overlap.pointInRectangle(soundToggleBounds, touchPoint)) {
					// Music is paused, not stopped, so turning sound back on calls play on the
					// same object. WhackMole guards music with the same flag.
					Settings.soundOn = !Settings.soundOn;
					if (Settings.soundOn)
						Assets.bgMusic.play();
					else
						Assets.bgMusic.pause();
				}
				
				if (Overlap.pointInRectangle(vibrateToggleBounds, touchPoint)) {
					Settings.vibrateOn = !Settings.vibrateOn;
				}
			}
		}
		
		List<Key> keyEvents = game.getInput().getKeyEvents();
		for (int i = 0; i < keyEvents.size(); i++) {
			Key keyEvent = keyEvents.get(i);
			if (keyEvent.type == 0) {
				if (keyEvent.code == KeyEvent.KEYCODE_BACK) {
					// Settings are saved first because System.exit ends the process at once.
					Settings.save();
					System.exit(1);
				}
			}
		}
	}
}
