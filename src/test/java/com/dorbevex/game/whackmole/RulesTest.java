/*
 * Checks the timing rules of the moles and the short-lived effects without Android. A mole is
 * driven through its states by direct update calls. The screen's static streak and spawn counters
 * are set before a case and read after it, because the moles change them as they fall. Sound is
 * switched off first, so hits and falls play nothing.
 */
package com.dorbevex.game.whackmole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules that the jobs rest on, in the game's own classes. */
public class RulesTest {
	@Before
	public void quiet() {
		// Sound needs the loaded assets, which the job tests cover.
		Settings.soundOn = false;
	}

	/** Updates without time passing until the mole leaves the state; gives the updates taken. */
	private static int passState(Mole2 mole) {
		// Zero-time updates show that rising advances per update, not per second. The cap of 100
		// ends the loop if the state never changes.
		int state = mole.state, updates = 0;
		while (mole.state == state && updates < 100) {
			mole.update(0);
			updates++;
		}
		return updates;
	}

	private static void riseHoldAndFall(Mole2 mole, float up) {
		float origin = mole.position.y;
		mole.popUp();
		// Rising takes about 16 updates. It ends with the mole up, at hit status 1, moved 1.6
		// times up; up is 1 for a Mole2 and -1 for a Mole, which moves down.
		assertEquals(16, passState(mole), 1);
		assertEquals(Mole2.STATE_UP, mole.state);
		assertEquals(1, mole.hitStatus);
		assertEquals(origin + up * 1.6f, mole.position.y, 0.11f);
		// An unhit mole holds for more than 0.4 s and less than 0.8 s, then falls at hit status 0.
		mole.update(0.4f);
		assertEquals(Mole2.STATE_UP, mole.state);
		mole.update(0.4f);
		assertEquals(Mole2.STATE_FALLING, mole.state);
		assertEquals(0, mole.hitStatus);
		passState(mole);
		assertEquals(Mole2.STATE_HIDDEN, mole.state);
		// Falling ends exactly at the start height.
		assertEquals(origin, mole.position.y, 0);
	}

	@Test
	public void anUnhitMoleRisesHoldsAndFallsBreakingItsSidesStreak() {
		// The counters are static, so each case sets its own start values.
		WhackMoleGameScreen.leftStreak = WhackMoleGameScreen.rightStreak = 3;
		WhackMoleGameScreen.spawnedUpper = WhackMoleGameScreen.spawnedLower = 1;
		// A Mole2's fall clears only the left streak and the upper spawn count; a Mole's fall
		// clears only the right streak and the lower count.
		riseHoldAndFall(new Mole2(2, 6.615f), 1);
		assertEquals(0, WhackMoleGameScreen.leftStreak);
		assertEquals(0, WhackMoleGameScreen.spawnedUpper);
		assertEquals(3, WhackMoleGameScreen.rightStreak);
		riseHoldAndFall(new Mole(2, 11.97f), -1);
		assertEquals(0, WhackMoleGameScreen.rightStreak);
		assertEquals(0, WhackMoleGameScreen.spawnedLower);
	}

	@Test
	public void aMoleCanBeHitOnlyRisingOrUpAndTurnsLateInItsHold() {
		WhackMoleGameScreen.leftStreak = 2;
		Mole2 mole = new Mole2(5, 4.095f);
		// A hit on a hidden mole changes nothing.
		mole.hit();
		assertEquals(Mole2.STATE_HIDDEN, mole.state);
		assertEquals(0, mole.hitStatus);
		mole.popUp();
		for (int i = 0; i < 8; i++)
			mole.update(0);
		// Halfway up, a hit puts the mole up at once with hit status 3.
		mole.hit();
		assertEquals(Mole2.STATE_UP, mole.state);
		assertEquals(3, mole.hitStatus);
		mole.update(0.5f);
		// A hit restarts the hold.
		mole.hit();
		mole.update(0.5f);
		assertEquals(Mole2.STATE_UP, mole.state);
		assertEquals(3, mole.hitStatus);
		// At 0.7 s into the restarted hold the status turns 4, and by 0.9 s the mole falls, so a
		// hit mole stays up longer than an unhit one.
		mole.update(0.2f);
		assertEquals(4, mole.hitStatus);
		assertEquals(Mole2.STATE_UP, mole.state);
		mole.update(0.2f);
		assertEquals(Mole2.STATE_FALLING, mole.state);
		// A hit while falling is ignored.
		mole.hit();
		assertEquals(Mole2.STATE_FALLING, mole.state);
		passState(mole);
		assertEquals(Mole2.STATE_HIDDEN, mole.state);
		assertEquals(0, mole.hitStatus);
		// A hit mole's fall keeps the left streak.
		assertEquals(2, WhackMoleGameScreen.leftStreak);
	}

	@Test
	public void effectsMarkersAndTheComboShowForTheirTimeAndRestartWhenShownAgain() {
		HitEffect bonus = new HitEffect();
		HitEffect2 shieldHit = new HitEffect2();
		Splash marker = new Splash();
		Hammer combo = new Hammer(4.368f);
		// Shown again before its time is up, each shows for its whole time once more.
		for (int shown = 0; shown < 2; shown++) {
			bonus.trigger(1, 2);
			shieldHit.spawnAt(1, 2);
			marker.show(1, 2, true);
			combo.start();
			// Each is still active after the second show, although 0.6 s have passed since the
			// first show (0.4 s for the marker); the next update, 0.6 s after the restart, ends
			// all four.
			update(bonus, shieldHit, marker, combo);
			assertTrue(bonus.active && shieldHit.visible && marker.active && combo.active);
		}
		update(bonus, shieldHit, marker, combo);
		assertFalse(bonus.active || shieldHit.visible || marker.active || combo.active);
		// The bonus effect stays at the height it was triggered at.
		assertEquals(2, bonus.position.y, 0);
	}

	/** Passes a little more than half of each one's time: 0.5 for the effects and the combo, 0.3 for the marker. */
	private static void update(HitEffect bonus, HitEffect2 shieldHit, Splash marker, Hammer combo) {
		bonus.update(0.3f);
		shieldHit.update(0.3f);
		marker.update(0.2f);
		combo.update(0.3f);
	}
}
