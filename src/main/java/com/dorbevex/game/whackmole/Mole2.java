/*
 * A mole that cycles hidden, rising, up, falling and back to hidden, started by popUp() and
 * advanced by update() each frame. hitStatus records whether it was whacked during the cycle. When
 * the mole lands back at its origin, it lowers the static spawnedUpper counter in
 * WhackMoleGameScreen, resets leftStreak there if the mole was never hit, and clears its own
 * status.
 */
package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.MovingGameObject;
import com.badlogic.androidgames.framework.math.Point;

public class Mole2 extends MovingGameObject {

    private static float defaultWidth = 2f;
    private static float defaultHeight = 2f;

    static int STATE_HIDDEN = 0;
    static int STATE_RISING = 1;
    static int STATE_FALLING = 2;
    static int STATE_UP = 3;

    static float MOVE_SPEED = 0.1f;
    static float RISE_DISTANCE = 1.6f;
    static float HOLD_TIME = 0.8f;

    public float timer;
    public int state = STATE_HIDDEN;
    // 1: reached the top without being hit, 3: whacked, 4: late in the whacked hold time
    public int hitStatus = 0;
    public Point origin;

    public Mole2(float x, float y) {

        super(x, y, defaultWidth, defaultHeight);
        origin = new Point(x, y);
    }

    public final void popUp() {

        state = STATE_RISING;
        timer = 0;
    }

    public void update(float deltaTime) {

        if (state == STATE_RISING) {

            // Each call moves a fixed step that is not scaled by deltaTime, so reaching
            // RISE_DISTANCE takes about 16 updates (1.6 / 0.1).
            position.y += MOVE_SPEED;
            if (position.y >= origin.y + RISE_DISTANCE) {
                state = STATE_UP;
                //Aka, you didn't hit it!
                if (hitStatus == 0)
                    hitStatus = 1;
            }
        }
        // These are separate ifs rather than else-if, so a mole that reaches the top this call
        // starts its hold timer in the same update.
        if (state == STATE_UP) {

            timer += deltaTime;
            // Status 4 marks the last fifth of the hold: with HOLD_TIME at 0.8, this starts from
            // 0.64 seconds.
            if (timer >= HOLD_TIME*0.8f && hitStatus == 3)
                hitStatus = 4;
            if (timer >= HOLD_TIME) {
                if (hitStatus == 1) {
                    hitStatus = 0;
                    if (Settings.soundOn)
                        Assets.laughSound.play(1f);
                }
                state = STATE_FALLING;
            }
        }
        if (state == STATE_FALLING) {

            position.y -= MOVE_SPEED;
            if (position.y <= origin.y) {
                // Unhit moles were reset from 1 to 0 at the end of the hold, so only they reach
                // here with 0; whacked moles arrive with 3 or 4.
                if (hitStatus == 0)
                    WhackMoleGameScreen.leftStreak = 0;
                WhackMoleGameScreen.spawnedUpper--;
                position.y = origin.y;
                state = STATE_HIDDEN;
                hitStatus = 0;
            }
        }
    }

    public final void hit() {

        // A rising mole can be hit too; it jumps straight to UP without finishing its rise and
        // holds for a full HOLD_TIME from the hit.
        if (state != STATE_HIDDEN && state != STATE_FALLING) {
            timer = 0;
            hitStatus = 3;
            state = STATE_UP;
        }
    }
}
