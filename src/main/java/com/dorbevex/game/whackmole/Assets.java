/*
 * Holds every shared texture, region, animation, sound and music handle as public static fields,
 * so screens and game objects reach them without passing references. The fields start null and are
 * filled by WhackMole on its first surface creation. Later surface creations only reload the two
 * textures, so regions keep pointing at the same Texture objects.
 */
package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.Music;
import com.badlogic.androidgames.framework.Sound;
import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;

import java.util.ArrayList;

// This is a static class that can be used to store all the Assets
public final class Assets {
	public static Texture backgroundTexture;
	/**
	 * Two regions of one texture; the menu draws only backgroundRight.
	 */
	public static TextureRegion backgroundLeft, backgroundRight;
	public static Texture itemsTexture;
	public static TextureRegion moleHole1, moleHole2, moleHole3, moleHole4, moleHole5, moleHole6, moleHole7, moleHole8, moleHole9;
	public static TextureRegion moleHole10, moleHole11, moleHole12;
	public static TextureRegion holeBottom1, holeBottom2, holeBottom3;
	public static TextureRegion comboLabel, bonusLabel;
	public static TextureRegion holeTop1, holeTop2, holeTop3;
	public static TextureRegion soundOnIcon, soundOffIcon;
	public static TextureRegion vibrateOnIcon, vibrateOffIcon;
	public static TextureRegion restartButton, playButton, moreGamesButton;
	/**
	 * Built from the same rectangles as the last two mole sprites.
	 */
	public static Animation hammerFrames;
	public static ArrayList<TextureRegion> markerSprites;
	/**
	 * Ten regions per row, one per digit, in the order WhackMole adds them.
	 */
	public static ArrayList<TextureRegion> digitRow1, digitRow2, digitRow3;
	
	public static TextureRegion explosionSprite, timerSegment, winLabel, loseLabel;
	public static TextureRegion leaderLabel, trailerLabel;
	public static ArrayList<TextureRegion> roundLabels;
	public static ArrayList<TextureRegion> moleSprites;
	
	public static Music bgMusic;
	public static Sound hitSound1, hitSound2, laughSound, winSound, explodeSound;
}
