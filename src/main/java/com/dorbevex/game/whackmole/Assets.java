package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.b.b;
import com.badlogic.androidgames.framework.b.d;
import com.badlogic.androidgames.framework.b.g;
import com.badlogic.androidgames.framework.c;
import com.badlogic.androidgames.framework.m;

import java.util.ArrayList;

// This is a static class that can be used to store all the Assets
public final class Assets {
	/**
	 * Filled by WhackMole.onSurfaceCreated on its first run. Every field is null before that, and
	 * screens read them directly.
	 */
	public static b backgroundTexture;
	public static g backgroundLeft, backgroundRight;
	public static b itemsTexture;
	public static g moleHole1, moleHole2, moleHole3, moleHole4, moleHole5, moleHole6, moleHole7, moleHole8, moleHole9;
	public static g moleHole10, moleHole11, moleHole12;
	public static g holeBottom1, holeBottom2, holeBottom3;
	public static g optionButton1, optionButton2;
	public static g moleSprite1, moleSprite2, moleSprite3;
	public static g soundOnIcon, soundOffIcon;
	public static g vibrateOnIcon, vibrateOffIcon;
	public static g restartButton, menuButton, quitButton;
	public static d hammerFrames;
	public static ArrayList bonusSprites;
	public static ArrayList digitRow1, digitRow2, digitRow3;
	
	public static g titleSprite, pauseIcon, startButton, exitButton;
	public static g soundLabel, vibrateLabel;
	public static ArrayList menuItems;
	public static ArrayList cursors;
	
	/**
	 * Started and stopped from both WhackMole and MenuScreen according to Settings.soundOn.
	 */
	public static c bgMusic;
	public static m hitSound1, hitSound2, laughSound, winSound, explodeSound;
}
