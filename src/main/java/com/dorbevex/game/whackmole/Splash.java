/*
 * A short-lived marker: show() places it and sets type to 0 for left or 1 otherwise, and update()
 * deactivates it once 0.3 seconds have passed.
 */
package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.GameObject;

public final class Splash extends GameObject
{

    private static float SHOW_DURATION = 0.3F;
    public boolean active;
    public int type;
    private float elapsed;

    public Splash() {
        super(0.0F, 0.0F, 1.0F, 1.0F);
    }

    public final void update(float deltaTime) {
        if (active) {
            elapsed += deltaTime;
            if (elapsed >= SHOW_DURATION) {
                active = false;
            }
        }
    }

    public final void show(float x, float y, boolean left) {
        active = true;
        position.x = x;
        position.y = y;
        elapsed = 0;
        type = left ? 0 : 1;
    }
}
