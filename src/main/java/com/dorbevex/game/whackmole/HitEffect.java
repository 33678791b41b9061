/*
 * Shows an effect at a point: trigger places it and restarts its clock, and update clears active
 * once half a second has passed.
 */
package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.GameObject;

public final class HitEffect extends GameObject {
	public boolean active;
	private static float DURATION = 0.5f;
	private float elapsed;
	
	public HitEffect() {
		super(0, 0, 1, 1);
	}
	
	public final void update(float deltaTime) {
		if (active) {
			elapsed += deltaTime;
			if (elapsed >= DURATION) {
				active = false;
			}
		}
	}
	
	public final void trigger (float x, float y) {
		active = true;
		position.x = x;
		position.y = y;
		elapsed = 0;
	}
}
