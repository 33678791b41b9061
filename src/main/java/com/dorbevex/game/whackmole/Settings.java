/*
 * Keeps the sound and vibration flags as static booleans and stores them in private shared
 * preferences. load reads both flags, defaulting to true, and keeps the editor that save writes
 * through.
 */
package com.dorbevex.game.whackmole;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor; 
	public static boolean soundOn = true;
	public static boolean vibrateOn = true;
	
	/**
	 * This uses the editor created in load, so load must run first. commit writes synchronously.
	 */
	public static void save() {
		editor.putBoolean("IS_SOUND_ON", soundOn);
		editor.putBoolean("IS_VIBRATE_ON", vibrateOn);
		editor.commit();
	}
	
	public static void load (Context context) {
		prefs = context.getSharedPreferences("com.dorbevex.game.2playerwhackamole", Context.MODE_PRIVATE);
		editor = prefs.edit();
		soundOn	= prefs.getBoolean("IS_SOUND_ON", true);
		vibrateOn = prefs.getBoolean("IS_VIBRATE_ON", true);
	}
}
