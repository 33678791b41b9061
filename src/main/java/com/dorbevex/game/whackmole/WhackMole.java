/*
 * Starts the game on the menu screen and builds all shared assets when the OpenGL surface is
 * created. On the first creation it loads settings, cuts each region from the two image files by
 * pixel rectangle, builds the sprite, label and digit lists, and loads the audio. It then clears
 * firstRun. Later creations only reload texture data into the existing Texture objects and restart
 * music if sound is on. onPause pauses music under the same soundOn check.
 */
package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.impl.GLGame;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WhackMole extends GLGame {
	/**
	 * Assets are static, so this flag keeps regions, lists and audio from being built twice. It is
	 * instance state, so a new activity instance starts with it true again.
	 */
	private boolean firstRun = true;
	
	@Override
	public final Screen getStartScreen() {
		// A fresh MenuScreen is returned, so the game always begins at the menu.
		return new MenuScreen(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The music is only lit when sound is on, the same condition used when music is
		// started below.
		if (Settings.soundOn) Assets.bgMusic.pause();
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig eglconfig) {
		super.onSurfaceCreated(gl, eglconfig);
		if (firstRun) {
			// Settings load first so soundOn is known before music decides whether to play. This
			// also creates the editor that save needs.
			Settings.load(this);			
			
			int x, y, w, h;
			Assets.backgroundTexture = new Texture(this, "background.png");
			Assets.backgroundLeft = new TextureRegion(Assets.backgroundTexture, 0, 0, 480, 800);
			Assets.backgroundRight = new TextureRegion(Assets.backgroundTexture, 500, 0, 480, 800);
			
			Assets.itemsTexture = new Texture(this, "items.png");
			
			// Mole holes come in three columns at x 50, 195 and 340, each 90 x 120. Each group of
			// three uses its own row y (180, 412, 60, 532). x, y, w and h are reassigned before
			// each region.
			x = 50; y = 180; w = 90; h = 120;
			Assets.moleHole1 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 195;
			Assets.moleHole2 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 340;
			Assets.moleHole3 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			
			x = 50; y = 412; w = 90; h = 120;
			Assets.moleHole4 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 195;
			Assets.moleHole5 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 340;
			Assets.moleHole6 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			
			x = 50; y = 60; w = 90; h = 120;
			Assets.moleHole7 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 195;
			Assets.moleHole8 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 340;
			Assets.moleHole9 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			
			x = 50; y = 532; w = 90; h = 120;
			Assets.moleHole10 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 195;
			Assets.moleHole11 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 340;
			Assets.moleHole12 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			
			// Hole bottoms use the same columns, 60 high at y 0, so they end at 60 where the y 60
			// row begins. Hole tops start at 652, where the y 532 row ends, and run 148 high to
			// 800.
			x = 50; y = 0; w = 90; h = 60;
			Assets.holeBottom1 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 195;
			Assets.holeBottom2 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 340;
			Assets.holeBottom3 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			
			x = 50; y = 652; w = 90; h = 148;
			Assets.holeTop1 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 195;
			Assets.holeTop2 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			x = 340;
			Assets.holeTop3 = new TextureRegion(Assets.itemsTexture, x, y, w, h);
			
			// Moles, size 100*100
			Assets.moleSprites = new ArrayList<>();
			// Five mole sprites run along y 0 from x 500 to 900. The sixth wraps to x 500, y 100.
			Assets.moleSprites.add(new TextureRegion(Assets.itemsTexture, 500, 0, 100, 100));
			Assets.moleSprites.add(new TextureRegion(Assets.itemsTexture, 600, 0, 100, 100));
			Assets.moleSprites.add(new TextureRegion(Assets.itemsTexture, 700, 0, 100, 100));
			Assets.moleSprites.add(new TextureRegion(Assets.itemsTexture, 800, 0, 100, 100));
			Assets.moleSprites.add(new TextureRegion(Assets.itemsTexture, 900, 0, 100, 100));
			Assets.moleSprites.add(new TextureRegion(Assets.itemsTexture, 500, 100, 100, 100));
			
			// Combo and bonus labels are stacked 40 pixels apart, at y 200 and 240.
			Assets.comboLabel = new TextureRegion(Assets.itemsTexture, 570, 200, 180, 40);
			Assets.bonusLabel = new TextureRegion(Assets.itemsTexture, 570, 240, 180, 40);
			
			Assets.restartButton = new TextureRegion(Assets.itemsTexture, 700, 750, 300, 70);
			// Play and more games are 200 x 80, the same 5:2 ratio as the 4 x 1.6 size the menu
			// draws them at.
			Assets.playButton = new TextureRegion(Assets.itemsTexture, 0, 820, 200, 80);
			Assets.moreGamesButton = new TextureRegion(Assets.itemsTexture, 0, 900, 200, 80);
			
			// Options graphics, size 80*80
			Assets.soundOnIcon = new TextureRegion(Assets.itemsTexture, 280, 900, 80, 80);
			Assets.soundOffIcon = new TextureRegion(Assets.itemsTexture, 200, 900, 80, 80);
			Assets.vibrateOnIcon = new TextureRegion(Assets.itemsTexture, 280, 820, 80, 80);
			Assets.vibrateOffIcon = new TextureRegion(Assets.itemsTexture, 200, 820, 80, 80);
			
			// Reuses the rectangles of mole sprites 4 and 5 (900,0 and 500,100). Move them together.
			Assets.hammerFrames = new Animation (
				new TextureRegion(Assets.itemsTexture, 900, 0, 100, 100),
				new TextureRegion(Assets.itemsTexture, 500, 100, 100, 100)
			);
			
			Assets.markerSprites = new ArrayList<>();
			Assets.markerSprites.add(new TextureRegion(Assets.itemsTexture, 500, 550, 140, 100));
			Assets.markerSprites.add(new TextureRegion(Assets.itemsTexture, 640, 550, 140, 100));
			
			Assets.explosionSprite = new TextureRegion(Assets.itemsTexture, 750, 100, 244, 192);
			Assets.timerSegment = new TextureRegion(Assets.itemsTexture, 600, 100, 48, 48);
			Assets.winLabel = new TextureRegion(Assets.itemsTexture, 500, 650, 200, 100);
			Assets.loseLabel = new TextureRegion(Assets.itemsTexture, 700, 650, 200, 100);
			Assets.leaderLabel = new TextureRegion(Assets.itemsTexture, 640, 360, 140, 40);
			Assets.trailerLabel = new TextureRegion(Assets.itemsTexture, 820, 360, 140, 40);
			
			Assets.roundLabels = new ArrayList<>();
			// Round labels are stacked 70 high, so index i starts at y 750 + 70*i. Index 2 starts
			// at 890.
			Assets.roundLabels.add(new TextureRegion(Assets.itemsTexture, 500, 750, 200, 70));
			Assets.roundLabels.add(new TextureRegion(Assets.itemsTexture, 500, 820, 200, 70));
			Assets.roundLabels.add(new TextureRegion(Assets.itemsTexture, 500, 890, 200, 70));
			
			Assets.digitRow1 = new ArrayList<>();
			// Each 36 x 40 digit region i starts at x 640 + 36*i, so index 3 is at 748 and index 9
			// at 964, ending at 1000. The three rows differ only in y: 400, 440 and 480.
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 640, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 676, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 712, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 748, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 784, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 820, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 856, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 892, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 928, 400, 36, 40));
			Assets.digitRow1.add(new TextureRegion(Assets.itemsTexture, 964, 400, 36, 40));
			
			Assets.digitRow2 = new ArrayList<>();
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 640, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 676, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 712, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 748, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 784, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 820, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 856, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 892, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 928, 440, 36, 40));
			Assets.digitRow2.add(new TextureRegion(Assets.itemsTexture, 964, 440, 36, 40));
			
			Assets.digitRow3 = new ArrayList<>();
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 640, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 676, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 712, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 748, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 784, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 820, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 856, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 892, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 928, 480, 36, 40));
			Assets.digitRow3.add(new TextureRegion(Assets.itemsTexture, 964, 480, 36, 40));
			
			// Load sounds and music
			Assets.bgMusic = getAudio().loadMusic("bgmusic.MP3");
			// Looping and the lower volume are set before play, so the first playback already uses
			// both. Music only starts if soundOn is true.
			Assets.bgMusic.loop();
			Assets.bgMusic.lowerVolume();
			if (Settings.soundOn)
				Assets.bgMusic.play();
			
			// Sounds load whatever soundOn is. The flag is checked at each play call, as Mole does
			// before the laugh.
			Assets.hitSound1 = getAudio().loadSound("hit1.mp3");
			Assets.hitSound2 = getAudio().loadSound("hit2.mp3");
			Assets.laughSound = getAudio().loadSound("laugh.mp3");
			Assets.explodeSound = getAudio().loadSound("explode.mp3");
			Assets.winSound = getAudio().loadSound("win.mp3");
			
			// This flag is cleared only after everything has loaded, so the else branch can rely
			// on both textures and bgMusic existing.
			firstRun = false;
		} else {
			// Later surface creations only reload the two textures and restart music if sound
			// is on. The regions from the first pass are reused.
			Assets.backgroundTexture.reload();
			Assets.itemsTexture.reload();
			if (Settings.soundOn)
				Assets.bgMusic.play();
		}
	}
}
