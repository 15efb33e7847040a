/*
 * Runs one stage. init clears the old objects, loads the stage scene, resets the boss and score
 * texts, and places the player at the map's left. update is held by pause, counts down to the
 * title after doGameOver, and checks the end condition. On clearing a stage it advances
 * player.stage, copies the stage and coins into ContinueData, saves, and opens the shop. draw
 * overlays the boss bar, score texts and HUD.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.scene.SceneMap;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ZSortStrategyBasedOnY;
import com.syrarix.games.zombie.BossManager;
import com.syrarix.games.zombie.ContinueData;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.ScoreDisplayManager;
import com.syrarix.games.zombie.Zombie;

/**
 * Plays stage n from the scene stage_n.s2d. The stage ends when the player reaches the right end
 * of the map while no boss lives: the progress is saved and the shop follows. Start (button 6)
 * pauses; the player's death returns to the title after GAME_OVER_TIME updates.
 */
public class ZombieStatePlaying implements State {

	public static final int NUM_STAGES = 3;
	public static final int NUM_VOCAL_SOUNDS = 6;
	private static final int GAME_OVER_TIME = 120;
	private static final int END_MARGIN = 64;

	private Zombie zombie;
	private BossManager bossManager;
	private ScoreDisplayManager scoreDisplayManager;
	private Player player;
	private ZSortStrategyBasedOnY zSort;
	private Font font;
	/**
	 * Indexed by vocalSound's soundIndex, which must be 0 to 5.
	 */
	private SoundAdapter[] vocalSounds = new SoundAdapter[NUM_VOCAL_SOUNDS];
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private boolean paused;
	private int gameOver;

	public ZombieStatePlaying(Zombie zombie, BossManager bossManager, ScoreDisplayManager scoreDisplayManager, Player player, Engine engine, ZSortStrategyBasedOnY zSort) {
		this.zombie = zombie;
		this.bossManager = bossManager;
		this.scoreDisplayManager = scoreDisplayManager;
		this.player = player;
		this.zSort = zSort;
		this.font = engine.getFontCollection().getFont("font.png");
		for (int i = 0; i < NUM_VOCAL_SOUNDS; i++) {
			vocalSounds[i] = engine.soundEffectCollection.get("sounds/vocal_" + i + ".wav");
		}
	}

	@Override
	public void init(Engine engine, StateResult result) {
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("stage_" + player.stage + ".s2d", gotkto);
		engine.gameObjectManager.setZSortStrategy(zSort);
		// Without this, a boss kept from the previous stage could keep isBossAlive true if its
		// pooled slot were reused with the same id.
		bossManager.clear();
		scoreDisplayManager.clear();
		zombie.position.init(0, 0);
		// Starts END_MARGIN in from the left edge, at half the map height.
		player.init(END_MARGIN, engine.getScene().getMap().height / 2);
		paused = false;
		gameOver = 0;
		// Entered directly in test mode, the file's first window would still show.
		engine.windowCollection.showWindow("", true);
		engine.musicCollection.stopAll();
		zombie.stage1Music.play(1, true);
	}

	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		// While paused nothing advances, not even the score fade; only actionFired's "resume" or
		// "quit" leaves this.
		if (paused) {
			return;
		}
		scoreDisplayManager.update();
		// doGameOver starts this countdown; the stage's input and end check are skipped until it
		// switches to the title.
		if (gameOver > 0) {
			gameOver--;
			if (gameOver == 0) {
				stateManager.change(Zombie.STATE_TITLE, null);
			}
			return;
		}
		if (inputAdapters[0].isPressedUnrepeated(6)) {
			setPaused(engine, true);
			return;
		}
		SceneMap map = engine.getScene().getMap();
		// Example: a map 2000 wide ends the stage once x reaches 1936, and only when no boss
		// counts as alive.
		if (player.getPlayerObject().position.x >= map.width - END_MARGIN && !bossManager.isBossAlive()) {
			// After the last stage comes stage 1 again.
			player.stage = player.stage % NUM_STAGES + 1;
			ContinueData continueData = zombie.getContinueData();
			continueData.stage = player.stage;
			continueData.coins = player.coins;
			continueData.hasContinue = true;
			continueData.setContinueText();
			zombie.saveProgress();
			stateManager.change(Zombie.STATE_SHOP, null);
		}
	}

	private void setPaused(Engine engine, boolean paused) {
		this.paused = paused;
		zombie.setPaused(paused);
		// An empty window name hides the pause window when resuming.
		engine.windowCollection.showWindow(paused ? "pause" : "", true);
	}

	public void vocalSound(int soundIndex, Engine engine) {
		vocalSounds[soundIndex].play(1, false);
	}

	public void doGameOver() {
		gameOver = GAME_OVER_TIME;
	}

	@Override
	public void draw(Engine engine) {
		bossManager.draw();
		scoreDisplayManager.draw(font);
		String weapon = player.hasEquipedWeapon() ? Player.WEAPON_NAMES[player.weapon] + " " + player.ammo : "No weapon";
		// Health is clamped at 0 for display, since hit can take it below zero.
		font.drawText(8, 8, "Health " + Math.max(0, player.health) + "  Coins " + player.coins + "  " + weapon, 1, Font.WHITE, Font.BLACK);
		font.drawAnchoredText(engine.getScreenWidth() - 8, 8, "Score " + player.score + "  x" + player.multiplier, 1, Font.YELLOW, Font.BLACK, 1, 1);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex) {
		if ("resume".equals(parameter)) {
			setPaused(engine, false);
		} else if ("quit".equals(parameter)) {
			setPaused(engine, false);
			// Unpausing first clears the paused flag on both this state and zombie before the
			// title takes over.
			stateManager.change(Zombie.STATE_TITLE, null);
		}
	}
}
