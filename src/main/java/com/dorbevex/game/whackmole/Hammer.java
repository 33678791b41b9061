/*
 * A timed flag: start() sets active and resets the clock, and update() clears active once
 * accumulated delta time reaches 0.5 seconds.
 */
package com.dorbevex.game.whackmole;

import com.badlogic.androidgames.framework.GameObject;

public final class Hammer extends GameObject {

    private static float DURATION = 0.5f;
    public boolean active;
    private float elapsed;

    public Hammer(float y) {
        // The x position is fixed at 5 with a 1x1 size, so only y is chosen per hammer.
        super(5, y, 1f, 1f);
    }

    public final void start() {

        active = true;
        elapsed = 0;
    }

    public final void update(float deltaTime) {

        if (active) {
            elapsed += deltaTime;
            if (elapsed >= DURATION)
                active = false;
        }
    }
}
