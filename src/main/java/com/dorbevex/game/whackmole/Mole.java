/*
 * Moves a mole through its rising, up, falling and hidden states on each update, by a fixed step
 * per call rather than by deltaTime. hitStatus codes change at set points. When the mole drops
 * back to its origin it updates counters on WhackMoleGameScreen.
 */
package com.dorbevex.game.whackmole;

public final class Mole extends Mole2 {	
	public Mole(float x, float y) {
		super(x, y);
	}
	
	@Override
	public final void update(float deltaTime) {		
        // The states are checked by separate ifs, so a mole that reaches up starts counting time
        // in the same call.
        if (state == STATE_RISING) {
        	position.y -= MOVE_SPEED;
        	if (position.y <= origin.y - RISE_DISTANCE) {
        		state = STATE_UP;
        		if (hitStatus == 0) {
        			hitStatus = 1;
        		}
        	}
        }
        
        if (state == STATE_UP) {
        	timer += deltaTime;
        	if (timer >= HOLD_TIME * 0.8f && hitStatus == 3) {
        		hitStatus = 4;
        	}
        	if (timer >= HOLD_TIME) {
        		if (hitStatus == 1) {
            		hitStatus = 0;
            		if (Settings.soundOn)
            			Assets.laughSound.play(1);
            	}
        		
        		state = STATE_FALLING;
        	}
        }
        
        // Reaching origin with hitStatus 0, as after a timeout from status 1, resets rightStreak.
        // Every return lowers spawnedLower by one.
        if (state == STATE_FALLING) {
        	position.y += MOVE_SPEED;
        	if (position.y >= origin.y) {
        		if (hitStatus == 0)
        			WhackMoleGameScreen.rightStreak = 0;
        		
        		--WhackMoleGameScreen.spawnedLower;
        		
        		state = STATE_HIDDEN;
        		position.y = origin.y;
        		hitStatus = 0;
        	}
        }
	}
}
