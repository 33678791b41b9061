package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.GameObject;

/**
 * This effect indicates when a shield is hit.
 */
public final class HitEffect2 extends GameObject {
	public boolean visible;
	private static float DURATION = 0.5f;
	private float elapsed;
	
	public HitEffect2() {
		super(0, 0, 1, 1);
	}
	
	public final void update(float deltaTime) {
		//Check if the timer has elapsed
		if (visible) {
			this.elapsed+=deltaTime;
			// Stays visible for DURATION after spawnAt; a later spawnAt resets elapsed, restarting
			// the full 0.5 even while showing.
			if (this.elapsed >= DURATION) {
				visible = false;
			}
		}
	}
	
	public final void spawnAt(float x, float y) {
		//Spawn at the specified position
		this.visible = true;
		this.position.x = x;
		this.position.y = y;
		elapsed = 0;
	}
}
