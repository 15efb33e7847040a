/*
 * The screen shown before each stage. init starts a new run only when the title passes a result,
 * clears objects and bullet patterns, and starts the intro music. update counts down and switches
 * to STATE_PLAYING, which loads the stage named by player.stage.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.Zombie;

/**
 * Between stages: names the coming stage over the intro music, then plays it after SHOW_TIME
 * updates or when fire is pressed. Entered from the title with a result that starts a new run.
 */
public class ZombieStateInterlude implements State {

	private static final int SHOW_TIME = 180;

	private Zombie zombie;
	private Player player;
	private Font font;
	private int time;

	public ZombieStateInterlude(Zombie zombie, Engine engine, Player player) {
		this.zombie = zombie;
		this.player = player;
		this.font = engine.getFontCollection().getFont("font.png");
	}

	@Override
	public void init(Engine engine, StateResult result) {
		// Coming from the shop the result is null, so the stage, coins and score of the current
		// run carry over.
		if (result != null) {
			player.newGame(result.get(ZombieStateTitle.RESULT_STAGE), result.get(ZombieStateTitle.RESULT_COINS));
		}
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.musicCollection.stopAll();
		zombie.introMusic.play(1, true);
		time = SHOW_TIME;
	}

	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		time--;
		// time starts at 180 and hits 0 on the 180th update; fire is button 4 on the first
		// controller.
		if (time == 0 || inputAdapters[0].isPressedUnrepeated(4)) {
			stateManager.change(Zombie.STATE_PLAYING, null);
		}
	}

	@Override
	public void draw(Engine engine) {
		int x = engine.getScreenWidth() / 2, y = engine.getScreenHeight() / 2;
		font.drawAnchoredText(x, y - 16, "Stage " + player.stage, 1, Font.RED, Font.WHITE, 1, 2);
		font.drawAnchoredText(x, y + 8, "Coins " + player.coins + "   Score " + player.score, 1, Font.YELLOW, Font.BLACK, 1, 2);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex) {
		// The interlude shows no window.
	}
}
