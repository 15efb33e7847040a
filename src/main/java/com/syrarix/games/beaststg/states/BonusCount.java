/*
 * Runs the stage-clear bonus tally. init reads the finished stage's result (stage, ship, mission
 * outcome, pearl, life and bomb counts, and the pearl multiplier) and builds the result for the
 * next state. update pays out one item per tick into the player's score, and draw shows the counts
 * that remain and the running total. Payouts follow a fixed order: the mission award first if the
 * mission was completed, then pearls, lives and bombs, each scaled by the multiplier. After the
 * last item a 30-tick countdown runs, then control passes to the ending when the next stage number
 * would be 7, and to the map otherwise.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;
import com.syrarix.games.beaststg.missions.MissionManager;

public class BonusCount implements State {

	/**
	 * Points per item before multiplying: each bomb 800, each life 2500, each pearl 500; with
	 * multiplier 3 a life pays 7500.
	 */
	private static final int BOMBS_VALUE = 800;
	private static final int LIVES_VALUE = 2500;
	private static final int PEARL_VALUE = 500;
	/**
	 * Items still to be counted; init copies them from the incoming result and update decrements
	 * them, so draw shows them shrinking to zero. Only these copies shrink, and the player's own
	 * lives and bombs are not decremented here.
	 */
	private int pearls;
	private int lives;
	private int bombs;
	/**
	 * Pearl multiplier applied to every payout; a completed BONUS_X_PLUS_5 mission raises it by 5
	 * before any pearls are counted.
	 */
	private int multiplier;
	/**
	 * Stage number handed on, one above the stage just cleared; 7 sends the game to the ending
	 * instead of the map.
	 */
	private int newStage;
	private int missionComplete;
	private int missionRewardType;
	private int missionValue;

	/**
	 * bonusTimer counts ticks and bonusTimer0 counts frames; a tick happens when bonusTimer0 is a
	 * multiple of 6.
	 */
	private int bonusTimer;
	private int bonusTimer0;
	/**
	 * Ticks left before leaving the state, where 0 means no countdown is running;
	 * bonusEndCounterStarted stops it from being restarted once everything is counted.
	 */
	private int bonusEndCounter;
	/**
	 * Shared text buffer reused by every row in draw, so each row resets it before adding its
	 * parts.
	 */
	private ColoredCharacterIntArray cia = new ColoredCharacterIntArray(60);
	private boolean bonusEndCounterStarted;
	/**
	 * Outgoing result built in init and passed to the next state; a BONUS_X_HELD award also adds
	 * the multiplier to it.
	 */
	private StateResult result = new StateResult(5);
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private Font font;
	private Font font16;
	private SoundAdapter pearlSound;
	private Player player;
	/**
	 * Set once the mission award is paid, so that later ticks move on to pearls instead of paying
	 * it again.
	 */
	private boolean missionAwardCounted;
	/**
	 * Sum of everything paid during this tally, shown on the Total line.
	 */
	private int totalBonus;
	private ColorFormatedText missionAward2Bombs = new ColorFormatedText("Mission: <255,128,0>Bombs +2");
	private ColorFormatedText missionAwardNothing = new ColorFormatedText("Mission: <255,128,0>Nothing");
	private ColorFormatedText missionAward5x = new ColorFormatedText("Mission: <255,128,0>BONUS +5X");
	private ColorFormatedText missionAwardLivesPlus1 = new ColorFormatedText("Mission: <255,128,0>Lives +1");
	private ColorFormatedText missionAwardBonusXHeld = new ColorFormatedText("Mission: <255,128,0>Bonus X Held");
	private CommonBackground commonBackground;
	
	public BonusCount(Font font, Font font16, SoundAdapter pearlSound, Player player, CommonBackground commonBackground) {
		this.font = font;
		this.font16 = font16;
		this.pearlSound = pearlSound;
		this.player = player;
		this.commonBackground = commonBackground;
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndexThatFired) {}
	
	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper inputAdapters[]) {
		
		// holding fire counts every frame and mutes the pearl sound
		boolean speedUp = false;
		if (inputAdapters[0].isPressed(4)) {
			// Setting -1 makes the increment below give 0, which passes the modulo-6 test, so a
			// tick happens on this frame instead of every sixth frame.
			bonusTimer0 = -1;
			speedUp = true;
		}

		commonBackground.update(-0.5f);
		
		bonusTimer0++;

		if (bonusTimer0 % 6 == 0) {

			bonusTimer++;

			// Ticks 1 to 10 only wait, so the screen pauses about 60 frames (10 ticks of 6 frames)
			// before the first payout.
			if (bonusTimer > 10) {
				
				// Each tick pays at most one item, in this priority order.
				if (missionComplete>0 && !missionAwardCounted) {
					if (missionRewardType == MissionManager.SCORE) {
						// Score rewards are scaled by the multiplier: a value of 1000 with
						// multiplier 4 adds 4000.
						player.addScore(missionValue * multiplier);
						totalBonus += missionValue * multiplier;
						missionAwardCounted = true;
					} else if (missionRewardType == MissionManager.BOMB_PLUS2) {
						player.bombs+=2;
						missionAwardCounted = true;
					} else if (missionRewardType == MissionManager.BONUS_X_PLUS_5) {
						// Raising both the local multiplier and player.pearlX means the pearls,
						// lives and bombs counted afterwards use the new value: a multiplier of 2
						// becomes 7, so each pearl then pays 3500.
						multiplier+=5;
						player.pearlX+=5;
						missionAwardCounted = true;
					} else if (missionRewardType == MissionManager.LIFE_PLUS_1) {
						player.lives++;
						missionAwardCounted = true;
					} else if (missionRewardType == MissionManager.BONUS_X_HELD) {
						// Carries the current multiplier into the next stage through the result
						// instead of changing the score.
						result.add(BeastSTG.RESULT_PEARL_MULTIPLIER, player.pearlX);
						missionAwardCounted = true;
					}
				} else if (pearls > 0) {
					pearls--;
					if (!speedUp)
						pearlSound.play(1, false);
					player.addScore(multiplier * PEARL_VALUE);
					totalBonus += multiplier * PEARL_VALUE;
				} else if (lives > 0) {
					lives--;
					player.addScore(multiplier * LIVES_VALUE);
					totalBonus += multiplier * LIVES_VALUE;
				} else if (bombs > 0) {
					bombs--;
					player.addScore(multiplier * BOMBS_VALUE);
					totalBonus += multiplier * BOMBS_VALUE;
				} else {
					// Reached only when nothing is left to count; the flag makes this block run
					// once, starting a 30-tick countdown and clearing the player's pearls.
					if (bonusEndCounterStarted == false) {
						bonusEndCounter = 30;
						bonusEndCounterStarted = true;
						player.clearPearls();
					}
				}

			}

			// The countdown also ticks on the tick that starts it, so it reaches 0 after 30 ticks
			// in total, about 180 frames at normal speed.
			if (bonusEndCounter > 0) {
				bonusEndCounter--;
				if (bonusEndCounter == 0) {
					// Because newStage is one above the cleared stage, clearing stage 6 leads to
					// the ending.
					if (newStage == 7) {
						stateManager.change(BeastSTG.STATE_ENDING, result);
					} else {
						stateManager.change(BeastSTG.STATE_MAP, result);
					}
				}
			}

		}

	}

	@Override
	public void init(Engine engine, StateResult result) {
		
		bonusEndCounterStarted = false;
		missionAwardCounted = false;
		
		// The outgoing result is rebuilt from scratch: the stage goes up by one, the reset flag is
		// 0, and the same ship is carried over.
		newStage = result.get(BeastSTG.RESULT_STAGE) + 1;	
		this.result.reset();
		this.result.add(BeastSTG.RESULT_STAGE, newStage);
		this.result.add(BeastSTG.RESULT_RESET, 0);
		this.result.add(BeastSTG.RESULT_SHIP, result.get(BeastSTG.RESULT_SHIP));
		
		missionComplete = result.get(BeastSTG.RESULT_MISSIONCOMPLETE);
		missionRewardType = result.get(BeastSTG.RESULT_MISSIONREWARDTYPE);
		missionValue = result.get(BeastSTG.RESULT_MISSIONVALUE);
		
		pearls = result.get(BeastSTG.RESULT_PEARLS);
		multiplier = result.get(BeastSTG.RESULT_PEARL_MULTIPLIER);
		lives = result.get(BeastSTG.RESULT_LIVES);
		bombs = result.get(BeastSTG.RESULT_BOMBS);

		bonusTimer = 0;
		totalBonus = 0;
		// Leftover objects and bullet patterns from the stage are cleared before the menu scene is
		// loaded and the shared background is placed.
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("ship_select.s2d", gotkto);
		
		commonBackground.setAtMiddleBottom();
	}

	@Override
	public void draw(Engine engine) {
		player.draw(engine);
		int stageClearY = 80;
		font16.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, stageClearY, "Stage Clear", 1, Font.BLUE, Font.WHITE, 1, 2);
		int rowYStart = 120;
		int y = rowYStart;
		int yStep = 20;
		
		// The first row shows the mission outcome: a score reward is drawn as value times
		// multiplier, and the other reward types as their award text, or Nothing when
		// missionComplete is 0.
		if (missionRewardType == MissionManager.SCORE)
			drawSimpleBonusRow("Mission: ", missionValue, y);
		else if (missionRewardType == MissionManager.BOMB_PLUS2) {
			if (missionComplete>0)
				drawAwardBonusRow(missionAward2Bombs.getColoredText(), y);
			else
				drawAwardBonusRow(missionAwardNothing.getColoredText(), y);
		}
		else if (missionRewardType == MissionManager.BONUS_X_PLUS_5) {
			if (missionComplete>0)
				drawAwardBonusRow(missionAward5x.getColoredText(), y);
			else
				drawAwardBonusRow(missionAwardNothing.getColoredText(), y);
		}
		else if (missionRewardType == MissionManager.LIFE_PLUS_1) {
			if (missionComplete>0)
				drawAwardBonusRow(missionAwardLivesPlus1.getColoredText(), y);
			else
				drawAwardBonusRow(missionAwardNothing.getColoredText(), y);
		}
		else if (missionRewardType == MissionManager.BONUS_X_HELD) {
			if (missionComplete>0)
				drawAwardBonusRow(missionAwardBonusXHeld.getColoredText(), y);
			else
				drawAwardBonusRow(missionAwardNothing.getColoredText(), y);
		}
		
		// Rows sit 20 pixels apart from y 120, so pearls, lives and bombs land at 140, 160 and
		// 180, and the total at 210.
		y+=yStep;
		drawBonusRow("Pearls ", pearls, PEARL_VALUE,  y);
		y += yStep;
		drawBonusRow("Lives ", lives, LIVES_VALUE,  y);
		y += yStep;
		drawBonusRow("Bombs ", bombs, BOMBS_VALUE,  y);
		
		cia.reset();
		cia.add("Total", Font.WHITE);
		cia.add(" ", Font.WHITE);
		cia.add(totalBonus, Font.YELLOW);
		font16.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y + 30, cia, 1, Font.BLACK, 1, 2);
		
	}

	private void drawAwardBonusRow(ColoredCharacterIntArray text, int y) {
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y, text, 1, Font.BLACK, 1, 2);
	}
	
	/**
	 * Draws title value x multiplier = product; a value of 1000 with multiplier 4 reads 1000 x 4 =
	 * 4000.
	 */
	private void drawSimpleBonusRow(String title, int value, int y) {
		cia.reset();
		cia.add(title, Font.WHITE);
		cia.add(value, Font.LIGHT_BLUE);
		cia.add(" x ", Font.WHITE);
		cia.add(multiplier, Font.YELLOW);
		cia.add(" = ", Font.WHITE);
		cia.add(multiplier * value, Font.YELLOW);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y, cia, 1, Font.BLACK, 1, 2);
	}
	
	/**
	 * Draws count x multiplier x unit value = product, so 3 pearls at multiplier 2 read 3 x 2 x
	 * 500 = 3000; the product shrinks as update counts the items down.
	 */
	private void drawBonusRow(String title, int num, int value, int y) {
		cia.reset();
		cia.add(title, Font.WHITE);
		cia.add(num, Font.LIGHT_BLUE);
		cia.add(" x ", Font.WHITE);
		cia.add(multiplier, Font.YELLOW);
		cia.add(" x ", Font.WHITE);
		cia.add(value, Font.WHITE);
		cia.add(" = ", Font.WHITE);
		cia.add(multiplier * num * value, Font.YELLOW);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y, cia, 1, Font.BLACK, 1, 2);
	}

}
