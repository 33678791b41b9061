package com.dorbevex.game.whackmole;

import android.view.KeyEvent;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Key;
import com.badlogic.androidgames.framework.Touch;
import com.badlogic.androidgames.framework.gl.Camera;
import com.badlogic.androidgames.framework.gl.FpsCounter;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.Overlap;
import com.badlogic.androidgames.framework.math.Point;
import com.badlogic.androidgames.framework.math.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * This is the main class that is the actual game.
 */
public final class WhackMoleGameScreen extends GLScreen {
	//Player states
	private int state;
	private int stateBegin = 0;
	private int statePlaying = 1;
	private int stateWait = 2;
	private int stateRoundOver = 3;
	private int round;
	private static float worldHeight = 16.8f;
	
	//Time trackers
	private float stateTimer;
	/**
	 * This is the round length in deltaTime units. Each of the ten timer segments covers a tenth
	 * of it, which is 3.
	 */
	private float roundDuration = 30;
	
	private Camera camera = new Camera(graphics, worldHeight);
	private SpriteBatcher spriteBatcher = new SpriteBatcher(graphics);
	private Point touchPoint = new Point();
	
	private Random random;
	private int randomIndex;
	static int spawnedUpper;
	static int spawnedLower;
	private int maxActiveMoles;
	private int playerScore;
	private int playerScoreDigits;
	private int opponentScore;
	private int opponentScoreDigits;
	
	/**
	 * upperHoles and upperBounds are parallel lists, so index j of one must pair with index j of
	 * the other. Indices 0-2, 3-5 and 6-8 are the rows the renderer draws as inner, middle and
	 * outer.
	 */
	private ArrayList<Mole2> upperHoles = new ArrayList<>();
	private ArrayList<Rectangle> upperBounds = new ArrayList<>();
	private ArrayList<Mole> lowerHoles;
	private ArrayList<Rectangle> lowerBounds;
	
	private int winner;
	private Rectangle restartBounds;
	private ArrayList<Button> timerSegments;
	private ScoreBox playerScoreDisplay;
	private ScoreBox opponentScoreDisplay;
	private String playerScoreText;
	private String opponentScoreText;
	private HitEffect2 leftHitEffect;
	private HitEffect2 rightHitEffect;
	private Splash leftMarker;
	private Splash rightMarker;
	static int leftStreak;
	static int rightStreak;
	private Hammer leftComboTimer;
	private Hammer rightComboTimer;
	private HitEffect leftBonus;
	private HitEffect rightBonus;
	private String leftComboText;
	private String rightComboText;
	
	private FpsCounter fpsCounter;
	
	public WhackMoleGameScreen(Game game) {
		super(game);
		
		//Set up mole boxes
		upperHoles.add(new Mole2(2, 6.615f));
		upperBounds.add(new Rectangle(1, 7.215f, 2, 2));
		upperHoles.add(new Mole2(5, 6.615f));
		upperBounds.add(new Rectangle(4, 7.215f, 2, 2));
		upperHoles.add(new Mole2(8, 6.615f));
		upperBounds.add(new Rectangle(7, 7.215f, 2, 2));
		upperHoles.add(new Mole2(2, 4.095f));
		upperBounds.add(new Rectangle(1, 4.695f, 2, 2));
		upperHoles.add(new Mole2(5, 4.095f));
		upperBounds.add(new Rectangle(4, 4.695f, 2, 2));
		upperHoles.add(new Mole2(8, 4.095f));
		upperBounds.add(new Rectangle(7, 4.695f, 2, 2));
		upperHoles.add(new Mole2(2, 1.575f));
		upperBounds.add(new Rectangle(1, 2.175f, 2, 2));
		upperHoles.add(new Mole2(5, 1.575f));
		upperBounds.add(new Rectangle(4, 2.175f, 2, 2));
		upperHoles.add(new Mole2(8, 1.575f));
		upperBounds.add(new Rectangle(7, 2.175f, 2, 2));
		
		lowerHoles = new ArrayList<>();
		lowerBounds = new ArrayList<>();
		// Lower mole y is its bounds y plus 2.8 (11.97 vs 9.17), while upper mole y is its bounds
		// y minus 0.6 (6.615 vs 7.215). Each bounds x is one less than its mole x.
		lowerHoles.add(new Mole(2, 11.97f));
		lowerBounds.add(new Rectangle(1, 9.17f, 2, 2));
		lowerHoles.add(new Mole(5, 11.97f));
		lowerBounds.add(new Rectangle(4, 9.17f, 2, 2));
		lowerHoles.add(new Mole(8, 11.97f));
		lowerBounds.add(new Rectangle(7, 9.17f, 2, 2));
		lowerHoles.add(new Mole(2, 14.49f));
		lowerBounds.add(new Rectangle(1, 11.69f, 2, 2));
		lowerHoles.add(new Mole(5, 14.49f));
		lowerBounds.add(new Rectangle(4, 11.69f, 2, 2));
		lowerHoles.add(new Mole(8, 14.49f));
		lowerBounds.add(new Rectangle(7, 11.69f, 2, 2));
		lowerHoles.add(new Mole(2, 17.01f));
		lowerBounds.add(new Rectangle(1, 14.210001f, 2, 2));
		lowerHoles.add(new Mole(5, 17.01f));
		lowerBounds.add(new Rectangle(4, 14.210001f, 2, 2));
		lowerHoles.add(new Mole(8, 17.01f));
		lowerBounds.add(new Rectangle(7, 14.210001f, 2, 2));
		
		// These numbers line up with the restart sprite drawn at (5, 9.324) sized 6.25 by 1.46: 5
		// - 6.25/2 = 1.875 and 9.324 - 1.46/2 = 8.594.
		restartBounds = new Rectangle(1.875f, 8.594f, 6.25f, 1.46f);
		timerSegments = new ArrayList<>();
		// Ten segments at x 0.5 to 9.5, one unit apart, span the 10-unit-wide background.
		timerSegments.add(new Button(0.5f));
		timerSegments.add(new Button(1.5f));
		timerSegments.add(new Button(2.5f));
		timerSegments.add(new Button(3.5f));
		timerSegments.add(new Button(4.5f));
		timerSegments.add(new Button(5.5f));
		timerSegments.add(new Button(6.5f));
		timerSegments.add(new Button(7.5f));
		timerSegments.add(new Button(8.5f));
		timerSegments.add(new Button(9.5f));
		
		playerScoreDisplay = new ScoreBox();
		opponentScoreDisplay = new ScoreBox();
		
		playerScoreText = "0";
		opponentScoreText = "0";
		
		leftHitEffect = new HitEffect2();
		rightHitEffect = new HitEffect2();
		
		leftMarker = new Splash();
		rightMarker = new Splash();
		
		maxActiveMoles = 2;
		random = new Random();
		// These counters and streaks are static, so they survive across screen instances;
		// resetting them here is what clears them when the restart tap builds a new screen.
		spawnedUpper = 0;
		spawnedLower = 0;
		state = stateBegin;
		round = 0;
		
		leftStreak = 0;
		rightStreak = 0;
		leftComboTimer = new Hammer(4.368f);
		rightComboTimer = new Hammer(12.6f);
		
		leftBonus = new HitEffect();
		rightBonus = new HitEffect();
		
		fpsCounter = new FpsCounter();
	}
	
	/**
	 * This is the main rendering method that is called every frame.
	 */
	@Override
	public final void draw() {
		//Draw the graphics
		GL10 gl = graphics.getGL();
	
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.setViewportAndMatrices();
		
		//Draw the background
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// The background goes in its own batch before blending is enabled; everything else goes in
		// a second batch after it.
		spriteBatcher.beginBatch(Assets.backgroundTexture);
		spriteBatcher.drawSprite(5, 8.4f, 10, 16.8f, Assets.backgroundLeft);
		spriteBatcher.endBatch();
		
		//Draw everything else
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatcher.beginBatch(Assets.itemsTexture);
		
		//Draw the timer
		for (int i = 0; i < 10; i++) {
			if (timerSegments.get(i).lit) {
				spriteBatcher.drawSprite(timerSegments.get(i).position.x, timerSegments.get(i).position.y, 1f, 1f, Assets.timerSegment);
			}
		}
		
		//Draw the moles of the inner rows
		for (int i = 0; i < 3; i++) {
			// Each row's moles are drawn just before that row's hole sprites, so the holes are
			// layered after them. Moving these loops changes what overlaps what.
			if (upperHoles.get(i).state != Mole2.STATE_HIDDEN) {
				// Assets.moleSprites is indexed by hitStatus, so every hitStatus a mole can carry
				// needs an entry there.
				spriteBatcher.drawSprite(upperHoles.get(i).position.x, upperHoles.get(i).position.y, 2, 2, Assets.moleSprites.get(upperHoles.get(i).hitStatus));
			}
			if (lowerHoles.get(i).state != Mole2.STATE_HIDDEN) {
				// Lower-side sprites use negative sizes throughout, and their digits step left by
				// 0.4, mirroring the upper side.
				spriteBatcher.drawSprite(lowerHoles.get(i).position.x, lowerHoles.get(i).position.y, -2, -2, Assets.moleSprites.get(lowerHoles.get(i).hitStatus));
			}
		}
		
		//Draw the inner holes of the upper side
		spriteBatcher.drawSprite(1.979f, 6.888f, 1.875f, 2.52f, Assets.moleHole4);
		spriteBatcher.drawSprite(5, 6.888f, 1.875f, 2.52f, Assets.moleHole5);
		spriteBatcher.drawSprite(8.0208f, 6.888f, 1.875f, 2.52f, Assets.moleHole6);
		
		//Draw the inner holes of the lower side
		spriteBatcher.drawSprite(1.979f, 11.76f, 1.875f, 2.52f, Assets.moleHole1);
		spriteBatcher.drawSprite(5, 11.76f, 1.875f, 2.52f, Assets.moleHole2);
		spriteBatcher.drawSprite(8.0208f, 11.76f, 1.875f, 2.52f, Assets.moleHole3);
		
		//Draw the moles of the middle rows
		for (int i = 3; i < 6; i++) {
			if (upperHoles.get(i).state != Mole2.STATE_HIDDEN) {
				spriteBatcher.drawSprite(upperHoles.get(i).position.x, upperHoles.get(i).position.y, 2, 2, Assets.moleSprites.get(upperHoles.get(i).hitStatus));
			}
			if (lowerHoles.get(i).state != Mole2.STATE_HIDDEN) {
				spriteBatcher.drawSprite(lowerHoles.get(i).position.x, lowerHoles.get(i).position.y, -2, -2, Assets.moleSprites.get(lowerHoles.get(i).hitStatus));
			}
		}
		
		//Draw the middle holes of the upper side
		spriteBatcher.drawSprite(1.979f, 4.368f, 1.875f, 2.52f, Assets.moleHole10);
		spriteBatcher.drawSprite(5, 4.368f, 1.875f, 2.52f, Assets.moleHole11);
		spriteBatcher.drawSprite(8.0208f, 4.368f, 1.875f, 2.52f, Assets.moleHole12);
		
		//Draw the middle holes of the lower side
		spriteBatcher.drawSprite(1.979f, 14.28f, 1.875f, 2.52f, Assets.moleHole7);
		spriteBatcher.drawSprite(5, 14.28f, 1.875f, 2.52f, Assets.moleHole8);
		spriteBatcher.drawSprite(8.0208f, 14.28f, 1.875f, 2.52f, Assets.moleHole9);
		
		//Draw the moles of the outer rows
		for (int i = 6; i < 9; i++) {
			if (upperHoles.get(i).state != Mole2.STATE_HIDDEN) {
				spriteBatcher.drawSprite(upperHoles.get(i).position.x, upperHoles.get(i).position.y, 2, 2, Assets.moleSprites.get(upperHoles.get(i).hitStatus));
			}
			if (lowerHoles.get(i).state != Mole2.STATE_HIDDEN) {
				spriteBatcher.drawSprite(lowerHoles.get(i).position.x, lowerHoles.get(i).position.y, -2, -2, Assets.moleSprites.get(lowerHoles.get(i).hitStatus));
			}
		}
		
		//Draw hole tops
		spriteBatcher.drawSprite(1.979f, 1.554f, 1.875f, 3.108f, Assets.holeTop1);
		spriteBatcher.drawSprite(5, 1.554f, 1.875f, 3.108f, Assets.holeTop2);
		spriteBatcher.drawSprite(8.0208f, 1.554f, 1.875f, 3.108f, Assets.holeTop3);
		
		//Draw bottom edge
		spriteBatcher.drawSprite(1.979f, 16.17f, 1.875f, 1.26f, Assets.holeBottom1);
		spriteBatcher.drawSprite(5, 16.17f, 1.875f, 1.26f, Assets.holeBottom2);
		spriteBatcher.drawSprite(8.0208f, 16.17f, 1.875f, 1.26f, Assets.holeBottom3);
		
		//Draw the markers
		if (leftMarker.active) {
			spriteBatcher.drawSprite(leftMarker.position.x, leftMarker.position.y, 3, 2, Assets.markerSprites.get(leftMarker.type));
		}
		if (rightMarker.active) {
			spriteBatcher.drawSprite(rightMarker.position.x, rightMarker.position.y, -3, -2, Assets.markerSprites.get(rightMarker.type));
		}

		//Draw the score
		playerScoreText = playerScoreDisplay.text;
		playerScoreDigits = playerScoreText.length();
		if (playerScore > opponentScore) {
			//Player is ahead
			spriteBatcher.drawSprite(4, 6.888f, 2.9f, 0.8f, Assets.leaderLabel);

			for (int i = 0; i < playerScoreDigits; i++) {
				spriteBatcher.drawSprite(5.5f+i*0.4f, 6.888f, 0.75f, 0.8f, Assets.digitRow3.get(playerScoreText.charAt(i) - '0'));
			}
		}
		else if (playerScore < opponentScore) {
			//Player is behind
			spriteBatcher.drawSprite(4, 6.888f, 2.9f, 0.8f, Assets.trailerLabel);
			
			for (int i = 0; i < playerScoreDigits; i++) {
				spriteBatcher.drawSprite(5.5f+i*0.4f, 6.888f, 0.75f, 0.8f, Assets.digitRow1.get(playerScoreText.charAt(i) - '0'));
			}
		}
		else {
			//Scores are tied
			spriteBatcher.drawSprite(4, 6.888f, 2.9f, 0.8f, Assets.leaderLabel);

			for (int i = 0; i < playerScoreDigits; i++) {
				spriteBatcher.drawSprite(5.5f+i*0.4f, 6.888f, 0.75f, 0.8f, Assets.digitRow3.get(playerScoreText.charAt(i) - '0'));
			}
		}
		
		opponentScoreText = opponentScoreDisplay.text;
		opponentScoreDigits = opponentScoreText.length();
		if (playerScore < opponentScore) {
			//Opponent is ahead
			spriteBatcher.drawSprite(6, 11.76f, -2.9f, -0.8f, Assets.leaderLabel);
			
			for (int i = 0; i < opponentScoreDigits; i++) {
				spriteBatcher.drawSprite(4.5f-i*0.4f, 11.76f, -0.75f, -0.8f, Assets.digitRow3.get(opponentScoreText.charAt(i) - '0'));
			}
		}
		else if (playerScore > opponentScore) {
			//Opponent is behind
			spriteBatcher.drawSprite(6, 11.76f, -2.9f, -0.8f, Assets.trailerLabel);
			
			for (int i = 0; i < opponentScoreDigits; i++) {
				spriteBatcher.drawSprite(4.5f-i*0.4f, 11.76f, -0.75f, -0.8f, Assets.digitRow1.get(opponentScoreText.charAt(i) - '0'));
			}
		}
		else {
			//Scores are tied
			spriteBatcher.drawSprite(6, 11.76f, -2.9f, -0.8f, Assets.leaderLabel);
			
			for (int i = 0; i < opponentScoreDigits; i++) {
				spriteBatcher.drawSprite(4.5f-i*0.4f, 11.76f, -0.75f, -0.8f, Assets.digitRow3.get(opponentScoreText.charAt(i) - '0'));
			}
		}
		
		//Draw combo indicators
		if (leftComboTimer.active && leftStreak > 1) {
			//Draw the combo label on the upper side
			spriteBatcher.drawSprite(4.5f, 4.368f, 3.5f, 0.8f, Assets.comboLabel);
			
			//Draw combo number
			leftComboText = String.valueOf(leftStreak-1);
			
			// The number shown is streak minus one, the bonus the latest hit added: a streak of 3
			// shows 2.
			for (int i = 0; i < leftComboText.length(); i++) {
				spriteBatcher.drawSprite(6.5f+i*0.4f, 4.368f, 0.75f, 0.8f, Assets.digitRow1.get(leftComboText.charAt(i) - '0'));
			}
		}
		
		if (rightComboTimer.active && rightStreak > 1) {
			//Draw the combo label on the lower side
			spriteBatcher.drawSprite(5.5f, 14.28f, -3.5f, -0.8f, Assets.comboLabel);
			
			//Draw the combo number
			rightComboText = String.valueOf(rightStreak-1);
			for (int i = 0; i < rightComboText.length(); i++) {
				spriteBatcher.drawSprite(3.5f-i*0.4f, 14.28f, -0.75f, -0.8f, Assets.digitRow1.get(rightComboText.charAt(i) - '0'));
			}
		}
		
		//Draw the hit effects
		if (leftHitEffect.visible) {
			spriteBatcher.drawSprite(leftHitEffect.position.x, leftHitEffect.position.y, 5, 4, Assets.explosionSprite);
		}
		if (rightHitEffect.visible) {
			spriteBatcher.drawSprite(rightHitEffect.position.x, rightHitEffect.position.y, -5, -4, Assets.explosionSprite);
		}
		
		//Draw the bonus effects
		if (leftBonus.active) {
			spriteBatcher.drawSprite(leftBonus.position.x, leftBonus.position.y, 3.5f, 0.8f, Assets.bonusLabel);
		}
		if (rightBonus.active) {
			spriteBatcher.drawSprite(rightBonus.position.x, rightBonus.position.y, -3.5f, -0.8f, Assets.bonusLabel);
		}
			
		//Draw the round labels
		if (state == stateBegin) {
			// roundLabels is indexed by round, which runs 0 to 2, so it needs three entries.
			spriteBatcher.drawSprite(5, 9.324f, 4.16f, 1.46f, Assets.roundLabels.get(round));
		}

		//Draw the restart button after the last round
		if (state == stateRoundOver && round == 2) {
			spriteBatcher.drawSprite(5, 9.324f, 6.25f, 1.46f, Assets.restartButton);
		}

		// winner is set when the round timer ends: 0 tie, 1 player ahead, 2 opponent ahead.
		if (state == stateRoundOver && round == 2) {
			switch (winner) {
				//Draw the battle ends in a tie labels
				case 0:
					spriteBatcher.drawSprite(5, 4.368f, 4, 2, Assets.winLabel);
					spriteBatcher.drawSprite(5, 14.28f, -4, -2, Assets.winLabel);
					break;
	
				//Draw left wins label
				case 1:
					spriteBatcher.drawSprite(5, 4.368f, 4, 2, Assets.winLabel);
					spriteBatcher.drawSprite(5, 14.28f, -4, -2, Assets.loseLabel);
					break;
	
				//Draw right wins label
				case 2:
					spriteBatcher.drawSprite(5, 4.368f, 4, 2, Assets.loseLabel);
					spriteBatcher.drawSprite(5, 14.28f, -4, -2, Assets.winLabel);
					break;
			}
		}
						
		spriteBatcher.endBatch();
		// Blending is switched off again so the next frame's background batch starts with it
		// disabled.
		gl.glDisable(GL10.GL_BLEND);
		
		//Draw the FPS counter
		fpsCounter.countFrame();
	}
	
	/**
	 * This is the main game logic method that is called every frame.
	 */
	@Override
	public final void update(float deltaTime) {
		//Main update method
			
		//Update the scorebox values
		if (state == stateBegin) {
			playerScoreDisplay.setScore(playerScore);
			opponentScoreDisplay.setScore(opponentScore);
			List<Touch> touchEvents = game.getInput().getTouchEvents();
			for (int i = 0; i < touchEvents.size(); i++) {
				Touch touchEvent = touchEvents.get(i);
				// Any event of type 0 starts the round. stateTimer is already 0 here, since only
				// playing and round over advance it, and round over resets it when leaving.
				if (touchEvent.type == 0) {
					state = statePlaying;
				}
			}
		}
			
		//Round timer
		if (state == stateRoundOver) {
			stateTimer+=deltaTime;
			
			//Update all gameobjects
			for (int i = 0; i < 9; i++) {
				upperHoles.get(i).update(deltaTime);
				lowerHoles.get(i).update(deltaTime);
			}
			leftHitEffect.update(deltaTime);
			rightHitEffect.update(deltaTime);
			leftComboTimer.update(deltaTime);
			rightComboTimer.update(deltaTime);
			leftMarker.update(deltaTime);
			rightMarker.update(deltaTime);

			//Update the scorebox values
			playerScoreDisplay.setScore(playerScore);
			opponentScoreDisplay.setScore(opponentScore);
			
			//Check for user input
			List<Touch> touchEvents = game.getInput().getTouchEvents();
			
			if (round < 2) {
				// After 3 of stateTimer in the round-over state, rounds 0 and 1 return to the begin
				// state. Round 2 instead waits for a tap on restartBounds.
				if (stateTimer > 3) {
					//Initalise the next battle
					for (int i = 0; i < 10; i++) {
						timerSegments.get(i).lit = false;
					}
					
					//Return to the begin state so we can play the next round
					state = stateBegin;
					round++;
					// maxActiveMoles goes 2, 4, 6 over rounds 0, 1 and 2. Scores, hole states and
					// spawn counters are not reset here, so they carry over between rounds.
					maxActiveMoles+=2;
					stateTimer = 0;
					leftStreak = 0;
					rightStreak = 0;
				}
			}
			else {
				// Taps are ignored for the first 3 of the final round-over state. A tap inside
				// restartBounds after that replaces this screen with a new one.
				if (stateTimer > 3) {
					for (int i = 0; i < touchEvents.size(); i++) {
						Touch touchEvent = touchEvents.get(i);
						if (touchEvent.type == 0) {
							touchPoint.set(touchEvent.x, touchEvent.y);
							camera.touchToWorld(touchPoint);
							if (Overlap.pointInRectangle(restartBounds, touchPoint)) {
								game.setScreen(new WhackMoleGameScreen(game));
							}
						}
					}
				}
			}
		}
	
		// The state checks are separate ifs, not else-ifs, so a switch from begin to playing runs
		// playing logic in the same frame. A switch out of round over waits a frame because its target
		// block comes earlier.
		if (state == statePlaying) {
			stateTimer+=deltaTime;
			// Segment 9 is lit by hand because stateTimer is reset to 0 just below, before the
			// segment loop runs, so that loop cannot light it on this frame.
			if (stateTimer >= roundDuration) {
				timerSegments.get(9).lit = true;
				
				//End of battle
				if (playerScore > opponentScore) {
					winner = 1;
				}
				else if (playerScore < opponentScore) {
					winner = 2;
				}
				else {
					winner = 0;
				}
				if (Settings.soundOn) {
					Assets.winSound.play(1);
				}

				// Setting stateRoundOver does not end this block: spawning, updates and touch handling
				// still run once more on this frame.
				state = stateRoundOver;
				stateTimer = 0;
			}
			
			//Update the light segments
			for (int i = 0; i < 10; i++) {
				// Segment i lights once stateTimer reaches 3*(i+1): segment 0 at 3, segment 8 at
				// 27.
				if (stateTimer >= roundDuration*(i+1)/10) {
					timerSegments.get(i).lit = true;
				}
			}
			
			//Spawn a mole from an empty hole
			if (spawnedUpper < maxActiveMoles) {
				// One spawn attempt per side per frame. If the picked hole is already showing a
				// mole, nothing spawns on this frame, and the next frame tries again.
				randomIndex = random.nextInt(9);
				if (upperHoles.get(randomIndex).state == Mole2.STATE_HIDDEN) {
					// nextInt(8) > 1 holds for 2 to 7, six of eight values, so about 75% of spawns
					// are moles (hitStatus 0) and 25% are shields (hitStatus 2).
					if (random.nextInt(8) > 1) {
						upperHoles.get(randomIndex).hitStatus = 0;
					}
					else {
						upperHoles.get(randomIndex).hitStatus = 2;
					}
					upperHoles.get(randomIndex).popUp();
					// This file only increments spawnedUpper; spawning on this side continues only
					// while it stays below maxActiveMoles.
					spawnedUpper++;
				}
			}
			if (spawnedLower < maxActiveMoles) {
				randomIndex = random.nextInt(9);
				if (lowerHoles.get(randomIndex).state == Mole2.STATE_HIDDEN) {
					if (random.nextInt(8) > 1) {
						lowerHoles.get(randomIndex).hitStatus = 0;
					}
					else {
						lowerHoles.get(randomIndex).hitStatus = 2;
					}
					lowerHoles.get(randomIndex).popUp();
					spawnedLower++;
				}
			}
			
			//Update all gameobjects
			for (int i = 0; i < 9; i++) {
				upperHoles.get(i).update(deltaTime);
				lowerHoles.get(i).update(deltaTime);
			}
			leftHitEffect.update(deltaTime);
			rightHitEffect.update(deltaTime);
			leftBonus.update(deltaTime);
			rightBonus.update(deltaTime);
			leftComboTimer.update(deltaTime);
			rightComboTimer.update(deltaTime);
			leftMarker.update(deltaTime);
			rightMarker.update(deltaTime);

			//Update the score box
			playerScoreDisplay.setScore(playerScore);
			opponentScoreDisplay.setScore(opponentScore);
			
			//Game logic
			List<Touch> touchEvents = game.getInput().getTouchEvents();
			for (int i = 0; i < touchEvents.size(); i++) {
				Touch touchEvent = touchEvents.get(i);
				if (touchEvent.type == 0) {
					touchPoint.set(touchEvent.x, touchEvent.y);
					camera.touchToWorld(touchPoint);
					
					// Each touch is tested against every bounds entry on both sides; nothing stops
					// after the first match.
					for (int j = 0; j < 9; j++) {
						//Top holes collision
						if (Overlap.pointInRectangle(upperBounds.get(j), touchPoint)) {
							// A hitStatus above 2 reaches the miss branch, which shows a marker
							// and leaves streak and score untouched.
							if (upperHoles.get(j).state != Mole2.STATE_HIDDEN) {
								// A shield hit breaks the streak and costs 50 points, floored at
								// 0, with a vibration of 400 rather than the 100 used for a mole.
								if (upperHoles.get(j).hitStatus == 2) {
									//Whack the shield
									leftStreak = 0;
									leftMarker.show(upperBounds.get(j).lowerLeft.x+1.5f, upperBounds.get(j).lowerLeft.y+1.5f, false);
									playerScore-=50;
									if (playerScore < 0) {
										playerScore = 0;
									}
									if (Settings.vibrateOn) {
										game.getVibrator().vibrate(400);
									}
									if (Settings.soundOn) {
										Assets.explodeSound.play(1);
									}
									upperHoles.get(j).hit();
									leftHitEffect.spawnAt(upperHoles.get(j).position.x, upperHoles.get(j).position.y);
								}
								else if (upperHoles.get(j).hitStatus < 2) {
									//Whack the mole
									leftStreak++;
									// The combo bonus is streak minus one on top of the 10 points,
									// so a third mole in a row gives 10 + 2 = 12.
									if (leftStreak > 1) {
										leftComboTimer.start();
										playerScore+=leftStreak-1;
									}
									// A mole hit while rising triggers leftBonus; this method adds
									// no extra score for it.
									if (upperHoles.get(j).state == Mole2.STATE_RISING) {
										leftBonus.trigger(upperHoles.get(j).position.x, upperHoles.get(j).position.y);
									}
									leftMarker.show(upperBounds.get(j).lowerLeft.x+1.5f, upperBounds.get(j).lowerLeft.y+1.5f, true);
									playerScore+=10;
									if (Settings.vibrateOn) {
										game.getVibrator().vibrate(100);
									}
									if (Settings.soundOn) {
										Assets.hitSound1.play(1);
									}
									upperHoles.get(j).hit();
								}
								else {
									//Whack a miss!
									leftMarker.show(upperBounds.get(j).lowerLeft.x+1.5f, upperBounds.get(j).lowerLeft.y+1.5f, false);
								}
							}
							else {
								// Tapping an empty hole breaks the streak and shows a miss marker
								// but costs no points.
								leftStreak = 0;
								leftMarker.show(upperBounds.get(j).lowerLeft.x+1.5f, upperBounds.get(j).lowerLeft.y+1.5f, false);
							}
						}
						
						//Bottom holes collision
						if (Overlap.pointInRectangle(lowerBounds.get(j), touchPoint)) {
							if (lowerHoles.get(j).state != Mole2.STATE_HIDDEN) {
								// The lower side mirrors the upper one using opponentScore,
								// rightStreak and the right-hand effects. Its markers are offset
								// 0.5 from the bounds position instead of 1.5.
								if (lowerHoles.get(j).hitStatus == 2) {
									//Whack the shield
									rightStreak = 0;
									rightMarker.show(lowerBounds.get(j).lowerLeft.x+0.5f, lowerBounds.get(j).lowerLeft.y+0.5f, false);
									opponentScore-=50;
									if (opponentScore < 0) {
										opponentScore = 0;
									}
									if (Settings.vibrateOn) {
										game.getVibrator().vibrate(400);
									}
									if (Settings.soundOn) {
										Assets.explodeSound.play(1);
									}
									lowerHoles.get(j).hit();
									rightHitEffect.spawnAt(lowerHoles.get(j).position.x, lowerHoles.get(j).position.y);
								}
								else if (lowerHoles.get(j).hitStatus < 2) {
									//Whack the mole
									rightStreak++;
									if (rightStreak > 1) {
										rightComboTimer.start();
										opponentScore+=rightStreak-1;
									}
									if (lowerHoles.get(j).state == Mole2.STATE_RISING) {
										rightBonus.trigger(lowerHoles.get(j).position.x, lowerHoles.get(j).position.y);
									}
									rightMarker.show(lowerBounds.get(j).lowerLeft.x+0.5f, lowerBounds.get(j).lowerLeft.y+0.5f, true);
									opponentScore+=10;
									if (Settings.vibrateOn) {
										game.getVibrator().vibrate(100);
									}
									if (Settings.soundOn) {
										Assets.hitSound2.play(2);
									}
									lowerHoles.get(j).hit();
								}
								else {
									//Whack a miss!
									rightMarker.show(lowerBounds.get(j).lowerLeft.x+0.5f, lowerBounds.get(j).lowerLeft.y+0.5f, false);
								}
							}
							else {
								rightStreak = 0;
								rightMarker.show(lowerBounds.get(j).lowerLeft.x+0.5f, lowerBounds.get(j).lowerLeft.y+0.5f, false);
							}
						}
					}
				}
			}
		}
		
		//If the back key was pressed, return to the menu
		List<Key> keyEvents = game.getInput().getKeyEvents();
		// This runs in every state, so the back key returns to the menu even in the middle of a
		// round.
		for (int i = 0; i < keyEvents.size(); i++) {
			Key event = keyEvents.get(i);
				
			//Key down (0) on the back key
			if (event.type == 0 && event.code == KeyEvent.KEYCODE_BACK) {
				game.setScreen(new MenuScreen(game));
			}
		}
	}
}
