/*
 * Drives the whole app under Robolectric: Android creates and resumes the WhackMole activity,
 * while the test calls the surface and draw-frame callbacks itself with a proxy GL10. Taps go to
 * the game's view and back keys go to the activity. Each frame first advances Robolectric's clock,
 * then draws, and the proxy records every sprite, so a case can look a texture region up by its
 * coordinates. A SoundPool shadow names the sounds loaded and played, Robolectric's Vibrator
 * shadow reports the vibration length, and the current screen's private fields are read by
 * reflection. start must run before any helper, since it builds the activity and creates the
 * surface.
 */
package com.dorbevex.game.whackmole;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.math.Rectangle;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Each job of the game, run as a phone runs it: Android starts WhackMole, the test does the GL
 * thread's part with a plain GL10, and taps and keys go to the game's view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WhackMoleTest.Sounds.class)
public class WhackMoleTest {
	/**
	 * One frame at 30 frames per second; the helpers step time in these.
	 */
	private static final float FRAME = 1 / 30f;
	private ActivityController<WhackMole> controller;
	private WhackMole game;
	private View view;
	private Gl gl;

	/** The host's SoundPool, which tells the sounds apart by their asset files. */
	@Implements(SoundPool.class)
	public static class Sounds extends ShadowSoundPool {
		/**
		 * These are static, so start clears them; a sound's ID is its index in loaded plus 1.
		 */
		static final List<String> loaded = new ArrayList<>(), played = new ArrayList<>();

		@Implementation
		protected int load(AssetFileDescriptor file, int priority) throws IOException {
			// Finds which root .mp3 asset the descriptor opened by comparing start offsets, then
			// returns the count so far, so the first sound gets ID 1.
			AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
			for (String name : assets.list(""))
				if (name.toLowerCase().endsWith(".mp3") && assets.openFd(name).getStartOffset() == file.getStartOffset())
					loaded.add(name);
			return loaded.size();
		}

		@Implementation
		protected int play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
			// Maps the ID back to the asset's name.
			played.add(loaded.get(soundID - 1));
			return soundID;
		}
	}

	/** A plain GL10 that names textures and keeps each sprite drawn: x, y, width, height, u1, v1, u2, v2. */
	private static final class Gl implements InvocationHandler {
		/**
		 * Every GL call goes to invoke; calls other than the three below do nothing.
		 */
		final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
		final List<float[]> sprites = new ArrayList<>();
		int textures;
		private FloatBuffer vertices;

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			switch (method.getName()) {
				case "glGenTextures":
					((int[]) args[1])[(int) args[2]] = ++textures;
					break;
				case "glVertexPointer":
					// Keeps the buffer; v reads it by absolute index, so whatever position the
					// buffer is left at does not matter.
					vertices = (FloatBuffer) args[3];
					break;
				case "glDrawElements":
					// Each sprite is 6 indices and 16 floats: x, y, u and v for each corner, in
					// the order bottom-left, bottom-right, top-right, top-left, as SpriteBatcher
					// writes them. Width is right minus left x, so a sprite drawn at x 5 with
					// width -2 has left 6 and right 4 and is kept as width -2. Of the texture
					// coordinates, u1 comes from the bottom-left corner, v1 from the top-right, u2
					// from the bottom-right and v2 from the bottom-left.
					for (int i = 0; i < (int) args[1] / 6 * 16; i += 16)
						sprites.add(new float[] {(v(i) + v(i + 4)) / 2, (v(i + 1) + v(i + 9)) / 2, v(i + 4) - v(i),
								v(i + 9) - v(i + 1), v(i + 2), v(i + 11), v(i + 6), v(i + 3)});
			}
			return null;
		}

		private float v(int index) {
			return vertices.get(index);
		}
	}

	@Before
	public void start() {
		Sounds.loaded.clear();
		Sounds.played.clear();
		// Gives every music source a 1000 ms length and no preparation delay in Robolectric's
		// MediaPlayer shadow, so the music can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(WhackMole.class).setup();
		game = controller.get();
		// The game's view is the first child of the content view.
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		gl = new Gl();
		// No GL thread runs here, so the test creates the surface itself at the view's size, then
		// draws one frame before each case.
		game.onSurfaceCreated(gl.gl, null);
		game.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
		frame(FRAME);
	}

	private void frame(float seconds) {
		// The clock moves first, so the frame sees the given time passed on Robolectric's clock.
		ShadowSystemClock.advanceBy(Duration.ofNanos((long) (seconds * 1e9)));
		// Sprites are cleared so that drawn sees only this frame.
		gl.sprites.clear();
		game.onDrawFrame(gl.gl);
	}

	private void frames(float seconds) {
		// The half-frame margin keeps float error from adding a frame: frames(FRAME) runs once,
		// and frames(5) runs 150 times.
		for (float passed = 0; passed < seconds - FRAME / 2; passed += FRAME)
			frame(FRAME);
	}

	/** A finger down and up at world x, y. */
	private void tap(float x, float y) {
		// Converts world units to pixels, the inverse of the camera's touchToWorld for a 10 by
		// 16.8 world with y up. For example, x 5 is half the width and y 16.8 is pixel row 0.
		float px = x / 10 * view.getWidth(), py = (1 - y / 16.8f) * view.getHeight();
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
	}

	private void back() {
		// The key goes through the activity, which passes it on to the focused game view.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static Object get(Object object, String name) {
		try {
			return field(object, name).get(object);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object object, String name) {
		// Walks up from the object's class, so private fields declared in a superclass are found;
		// if even Object lacks the field, the test fails.
		for (Class<?> type = object.getClass(); ; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw new AssertionError(e);
			}
	}

	private Object screen() {
		return get(game, "screen");
	}

	private int score(String name) {
		return (int) get(screen(), name);
	}

	/** The sprites of this frame drawn from the region, each as x, y, width and height. */
	private List<float[]> drawn(TextureRegion region) {
		List<float[]> found = new ArrayList<>();
		// Matches a sprite on all four texture coordinates, compared exactly, since the batcher
		// copies them unchanged.
		for (float[] sprite : gl.sprites)
			if (sprite[4] == (float) get(region, "u1") && sprite[5] == (float) get(region, "v1")
					&& sprite[6] == (float) get(region, "u2") && sprite[7] == (float) get(region, "v2"))
				found.add(sprite);
		return found;
	}

	private boolean drew(TextureRegion region) {
		return !drawn(region).isEmpty();
	}

	private MediaPlayer music() {
		return (MediaPlayer) get(Assets.bgMusic, "player");
	}

	private long vibrated() {
		// The length, in ms, of the last vibration.
		return shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	/** Opens the game screen from the menu, with the moles' random numbers fixed. */
	private void play() {
		// (5, 5.2) is the menu's play button; one frame lets the menu switch screens.
		tap(5, 5.2f);
		frame(FRAME);
		try {
			// Seeds the game screen's random numbers so the same holes fill on every run. This
			// must follow the switch, since only then does the screen field hold the game screen.
			field(screen(), "random").set(screen(), new Random(3));
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Plays frames until a hole of the list holds what is asked; gives its index. */
	private int waitFor(String holes, Predicate<Mole2> wanted) {
		// 600 frames are 20 s of game time. The list is checked before each frame, so a hole that
		// already matches is returned with no frame played.
		for (int frame = 0; frame < 600; frame++) {
			List<?> list = (List<?>) get(screen(), holes);
			for (int j = 0; j < list.size(); j++)
				if (wanted.test((Mole2) list.get(j)))
					return j;
			frame(FRAME);
		}
		throw new AssertionError("no such hole in " + holes);
	}

	/** Taps the middle of hole j's bounds, then plays a frame. */
	private void tapHole(String bounds, int j) {
		Rectangle box =
				(Rectangle) ((List<?>) get(screen(), bounds)).get(j);
		// Taps one unit right of and above the lower-left corner of the bounds.
		tap(box.lowerLeft.x + 1, box.lowerLeft.y + 1);
		frame(FRAME);
	}

	private static boolean visible(Mole2 mole) {
		return mole.state != Mole2.STATE_HIDDEN;
	}

	/** A mole, not a shield, that is rising or up and not hit yet. */
	private static boolean up(Mole2 mole) {
		// Hit status 2 marks a shield, and 3 or 4 a hit mole.
		return (mole.state == Mole2.STATE_RISING || mole.state == Mole2.STATE_UP) && mole.hitStatus < 2;
	}

	@Test
	public void startLoadsEverythingAndDrawsTheMenu() {
		// Both settings start on, two textures are made, and the five sounds load in this order.
		assertTrue(Settings.soundOn);
		assertTrue(Settings.vibrateOn);
		assertEquals(2, gl.textures);
		assertEquals(6, Assets.moleSprites.size());
		assertEquals(10, Assets.digitRow3.size());
		assertEquals(List.of("hit1.mp3", "hit2.mp3", "laugh.mp3", "explode.mp3", "win.mp3"), Sounds.loaded);
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
		for (int i = 0; i < 3; i++) {
			assertTrue(drew(Assets.backgroundRight));
			assertTrue(drew(Assets.playButton) && drew(Assets.moreGamesButton));
			assertTrue(drew(Assets.soundOnIcon) && drew(Assets.vibrateOnIcon));
			frame(FRAME);
		}
	}

	@Test
	public void menuPlayOpensTheGameAndAMissedTapDoesNothing() {
		// (1, 10) hits no menu button.
		tap(1, 10);
		frame(FRAME);
		assertTrue(screen() instanceof MenuScreen);
		assertTrue(drew(Assets.playButton));
		tap(5, 5.2f);
		frame(FRAME);
		assertTrue(screen() instanceof WhackMoleGameScreen);
		assertTrue(drew(Assets.backgroundLeft));
		assertFalse(drew(Assets.playButton));
	}

	@Test
	public void menuMoreGamesOpensTheStoreSearch() {
		// (5, 3.8) is the more-games button; it opens the store search and keeps the menu.
		tap(5, 3.8f);
		frame(FRAME);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=examplestudio&so=1&c=apps", intent.getDataString());
		assertTrue(screen() instanceof MenuScreen);
	}

	@Test
	public void menuSoundToggleFlipsTheMusicAndItsIcon() {
		// (8.6, 2.5) is the sound toggle.
		tap(8.6f, 2.5f);
		frame(FRAME);
		assertFalse(Settings.soundOn);
		assertFalse(music().isPlaying());
		assertTrue(drew(Assets.soundOffIcon) && !drew(Assets.soundOnIcon));
		tap(8.6f, 2.5f);
		frame(FRAME);
		assertTrue(Settings.soundOn);
		assertTrue(music().isPlaying());
		assertTrue(drew(Assets.soundOnIcon) && !drew(Assets.soundOffIcon));
	}

	@Test
	public void menuVibrationToggleFlipsTheSettingAndItsIcon() {
		// (7.2, 2.5) is the vibration toggle; it leaves sound alone.
		tap(7.2f, 2.5f);
		frame(FRAME);
		assertFalse(Settings.vibrateOn);
		assertTrue(drew(Assets.vibrateOffIcon) && !drew(Assets.vibrateOnIcon));
		assertTrue(Settings.soundOn);
	}

	@Test
	public void menuBackKeySavesTheSettingsAndEndsTheProcess() {
		tap(8.6f, 2.5f);
		tap(7.2f, 2.5f);
		frame(FRAME);
		SecurityManager host = System.getSecurityManager();
		// Permits everything but exit, which it turns into an exception carrying the status, so
		// the exit made by the back key ends only this call and not the test run.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back();
			frame(FRAME);
			fail("the process goes on");
		} catch (SecurityException e) {
			assertEquals("exit 1", e.getMessage());
		} finally {
			// Restores the host's manager even if the case fails.
			System.setSecurityManager(host);
		}
		// Turning both settings on in memory and starting a new activity shows that the off values
		// were saved before the exit and read back on start.
		Settings.soundOn = Settings.vibrateOn = true;
		start();
		assertFalse(Settings.soundOn);
		assertFalse(Settings.vibrateOn);
		assertFalse(music().isPlaying());
	}

	@Test
	public void gameBeginsWithTheRoundLabelUntilATap() {
		play();
		// For 5 s the first round's label waits, no timer segment is lit, and no mole comes up.
		frames(5);
		assertTrue(drew(Assets.roundLabels.get(0)));
		assertFalse(drew(Assets.timerSegment));
		assertEquals(0, WhackMoleGameScreen.spawnedUpper + WhackMoleGameScreen.spawnedLower);
		// A tap anywhere starts the round; 3.5 s later one segment is lit and moles have come up
		// on both halves.
		tap(1, 10);
		frames(3.5f);
		assertFalse(drew(Assets.roundLabels.get(0)));
		assertEquals(1, drawn(Assets.timerSegment).size());
		assertTrue(WhackMoleGameScreen.spawnedUpper > 0 && WhackMoleGameScreen.spawnedLower > 0);
	}

	@Test
	public void gamePlayScoresMolesShieldsAndEmptyHolesOnBothHalves() {
		play();
		tap(1, 10);
		frame(FRAME);
		// The first hit scores 10, vibrates for 100 ms, plays hit1 and shows the bonus label and
		// the first marker.
		int j = waitFor("upperHoles", mole -> mole.state == Mole2.STATE_RISING && mole.hitStatus == 0);
		tapHole("upperBounds", j);
		assertEquals(10, score("playerScore"));
		assertEquals(1, WhackMoleGameScreen.leftStreak);
		assertEquals(100, vibrated());
		assertEquals(List.of("hit1.mp3"), Sounds.played);
		assertTrue(drew(Assets.bonusLabel));
		assertTrue(drew(Assets.markerSprites.get(0)));

		// A second hit in a row scores 11 and shows the combo label with a 1 from the first digit
		// row.
		j = waitFor("upperHoles", WhackMoleTest::up);
		tapHole("upperBounds", j);
		assertEquals(10 + 11, score("playerScore"));
		assertTrue(drew(Assets.comboLabel));
		assertTrue(drew(Assets.digitRow1.get(1)));

		// Tapping an empty hole ends the streak, scores nothing and shows the second marker.
		j = waitFor("upperHoles", mole -> !visible(mole));
		tapHole("upperBounds", j);
		assertEquals(0, WhackMoleGameScreen.leftStreak);
		assertEquals(21, score("playerScore"));
		assertTrue(drew(Assets.markerSprites.get(1)));

		// Tapping a shield takes the score from 21 to 0, vibrates for 400 ms, plays explode and
		// shows the explosion.
		j = waitFor("upperHoles", mole -> visible(mole) && mole.hitStatus == 2);
		Sounds.played.clear();
		tapHole("upperBounds", j);
		assertEquals(0, score("playerScore"));
		assertEquals(400, vibrated());
		assertEquals(List.of("explode.mp3"), Sounds.played);
		assertTrue(drew(Assets.explosionSprite));

		// A lower hit scores for the opponent and plays hit2, and its marker is drawn mirrored,
		// with a negative width.
		j = waitFor("lowerHoles", WhackMoleTest::up);
		Sounds.played.clear();
		tapHole("lowerBounds", j);
		assertEquals(10, score("opponentScore"));
		assertEquals(1, WhackMoleGameScreen.rightStreak);
		assertEquals(List.of("hit2.mp3"), Sounds.played);
		assertTrue(drawn(Assets.markerSprites.get(0)).get(0)[2] < 0);

		// An unhit lower mole's fall breaks the right streak and plays laugh; both spawn counts
		// are then at most 2.
		for (int frame = 0; frame < 600 && WhackMoleGameScreen.rightStreak > 0; frame++)
			frame(FRAME);
		assertEquals(0, WhackMoleGameScreen.rightStreak);
		assertTrue(Sounds.played.contains("laugh.mp3"));
		assertTrue(WhackMoleGameScreen.spawnedUpper <= 2 && WhackMoleGameScreen.spawnedLower <= 2);
	}

	@Test
	public void threeRoundsEndWithTheResultAndRestart() {
		play();
		tap(1, 10);
		frame(FRAME);
		tapHole("upperBounds", waitFor("upperHoles", WhackMoleTest::up));
		int[] most = new int[3];
		for (int round = 0; round < 3; round++) {
			if (round > 0) {
				// 3.2 s after a round ends, the next round's label shows, and the round waits for
				// a tap.
				frames(3.2f);
				assertTrue(drew(Assets.roundLabels.get(round)));
				tap(1, 10);
				frames(1.5f);
				// Checks at 1.5, 4.5 and on to 25.5 s after the tap find 0, 1 and on to 8 segments
				// lit.
				for (int lit = 0; lit < 9; lit++) {
					assertEquals(lit, drawn(Assets.timerSegment).size());
					frames(3);
					most[round] = Math.max(most[round], WhackMoleGameScreen.spawnedUpper);
				}
			}
			Sounds.played.clear();
			// A round ends when win plays, within 1000 frames (about 33 s), with all 10 segments
			// lit; the highest upper spawn count is tracked meanwhile.
			for (int frame = 0; frame < 1000 && !Sounds.played.contains("win.mp3"); frame++) {
				frame(FRAME);
				most[round] = Math.max(most[round], WhackMoleGameScreen.spawnedUpper);
			}
			assertEquals(10, drawn(Assets.timerSegment).size());
		}
		// The upper spawn count peaks at 2, 4 and 6 in rounds one to three.
		assertArrayEquals(new int[] {2, 4, 6}, most);
		// The win label is drawn upright and the lose label mirrored, each 4 wide.
		assertEquals(4, drawn(Assets.winLabel).get(0)[2], 1e-3f);
		assertEquals(-4, drawn(Assets.loseLabel).get(0)[2], 1e-3f);
		assertTrue(drew(Assets.restartButton));
		// (5, 9.3) is the restart button. Tapped as the last round ends, it is not taken, and 3.2
		// s later the score is still kept.
		tap(5, 9.3f);
		frames(3.2f);
		assertTrue(score("playerScore") > 0);
		// A tap elsewhere keeps the result showing; the next restart tap clears the score and
		// shows the first round's label.
		tap(1, 1);
		frame(FRAME);
		assertTrue(drew(Assets.restartButton));
		tap(5, 9.3f);
		frame(FRAME);
		assertEquals(0, score("playerScore"));
		assertTrue(drew(Assets.roundLabels.get(0)));
	}

	@Test
	public void gameBackKeyReturnsToTheMenuMidRound() {
		play();
		tap(1, 10);
		frames(5);
		// Back during a round returns to the menu instead of ending the process.
		back();
		frame(FRAME);
		assertTrue(screen() instanceof MenuScreen);
		assertTrue(drew(Assets.playButton));
	}

	@Test
	public void pauseStopsTheMusicAndANewSurfaceReloadsAndResumes() {
		// Pausing pauses the music. After resuming, the new surface reloads both textures as IDs 3
		// and 4, and the music plays again.
		controller.pause();
		assertFalse(music().isPlaying());
		controller.resume();
		game.onSurfaceCreated(gl.gl, null);
		assertEquals(4, gl.textures);
		assertTrue(music().isPlaying());
		frame(FRAME);
		assertTrue(drew(Assets.playButton));
	}

	@Test
	public void scoresAreDrawnInTheLeadersAndTheTrailersDigits() {
		play();
		frame(FRAME);
		// At 0 to 0, both scores are drawn with the third digit row's 0, and only the leader label
		// shows.
		assertEquals(2, drawn(Assets.digitRow3.get(0)).size());
		assertTrue(drew(Assets.leaderLabel) && !drew(Assets.trailerLabel));
		tap(1, 10);
		frame(FRAME);
		// After a lower hit the opponent leads 10 to 0. The leader's 1 and 0 come from the third
		// digit row and are mirrored; the trailer's 0 comes from the first row and is upright. The
		// leader and trailer labels are mirrored and upright in the same way.
		tapHole("lowerBounds", waitFor("lowerHoles", WhackMoleTest::up));
		frame(FRAME);
		assertEquals(-0.75f, drawn(Assets.digitRow3.get(1)).get(0)[2], 1e-3f);
		assertEquals(-0.75f, drawn(Assets.digitRow3.get(0)).get(0)[2], 1e-3f);
		assertEquals(0.75f, drawn(Assets.digitRow1.get(0)).get(0)[2], 1e-3f);
		assertEquals(-2.9f, drawn(Assets.leaderLabel).get(0)[2], 1e-3f);
		assertEquals(2.9f, drawn(Assets.trailerLabel).get(0)[2], 1e-3f);
	}
}
