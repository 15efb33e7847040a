/*
 * The menu state: loads title.s2d, plays the title music and shows "title_continue" when saved
 * progress exists, else "title". The window's buttons reach actionFired, which either fills the
 * shared result with a start stage and coins and switches to the interlude, or sets the quit flag
 * for "exit". update only advances the timer that pulses the drawn name.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.games.zombie.ContinueData;
import com.syrarix.games.zombie.Zombie;

/**
 * Title: the menu window (new game, continue when progress was saved, exit) over the optional
 * title.s2d scene, with the title music.
 */
public class ZombieStateTitle implements State {

	// keys of the result passed to the interlude to start a run
	public static final int RESULT_STAGE = 0;
	public static final int RESULT_COINS = 1;

	private Zombie zombie;
	private Font font;
	/**
	 * One result object is reused for every start and reset before each use; it holds the two keys
	 * above.
	 */
	private StateResult result = new StateResult(2);
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private int time;

	public ZombieStateTitle(Zombie zombie, Engine engine) {
		this.zombie = zombie;
		this.font = engine.getFontCollection().getFont("font.png");
	}

	@Override
	public void init(Engine engine, StateResult oldState) {
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("title.s2d", gotkto);
		zombie.position.init(0, 0);
		engine.musicCollection.stopAll();
		zombie.titleMusic.play(1, true);
		// The continue option is offered only once hasContinue is set, which happens after a stage
		// is cleared.
		engine.windowCollection.showWindow(zombie.getContinueData().hasContinue ? "title_continue" : "title", true);
	}

	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		time++;
	}

	@Override
	public void draw(Engine engine) {
		// The name pulses slowly.
		float alpha = 0.7f + 0.3f * StaticHolder.math.sin(time * 3);
		font.drawAnchoredText(engine.getScreenWidth() / 2, 96, "Z O M B I E", 1, Font.RED, Font.BLACK, alpha, 2);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex) {
		ContinueData continueData = zombie.getContinueData();
		result.reset();
		// A new game always starts at stage 1 with 0 coins; continue takes the stage and coins
		// saved after the last stage cleared.
		if ("new_game".equals(parameter)) {
			result.add(RESULT_STAGE, 1);
			result.add(RESULT_COINS, 0);
		} else if ("continue".equals(parameter)) {
			result.add(RESULT_STAGE, continueData.stage);
			result.add(RESULT_COINS, continueData.coins);
		} else if ("exit".equals(parameter)) {
			// The state stays; only the quit flag is set.
			zombie.shouldQuitB = true;
			return;
		} else {
			// Unknown parameters change nothing besides resetting the result.
			return;
		}
		// The menu window is hidden before switching, so the interlude is not drawn under it.
		engine.windowCollection.showWindow("", true);
		stateManager.change(Zombie.STATE_INTERLUDE, result);
	}
}
