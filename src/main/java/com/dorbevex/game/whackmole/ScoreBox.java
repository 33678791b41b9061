/*
 * Keeps a score and its decimal text, and rebuilds the string only when setScore gets a different
 * value.
 */
package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.GameObject;

public final class ScoreBox extends GameObject {
	private int score;
	String text;
	
	public ScoreBox() {
		super(1, 1, 1, 1);
		score = 0;
		text = "0";
	}
	
	public final void setScore (int newScore) {
		if (newScore == score) return; // nothing changed
		score = newScore;
		text = String.valueOf(score);
	}
}
