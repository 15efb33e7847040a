/*
 * Shows the closing picture and story text over the scrolling background, then returns to the
 * title when fire is pressed. init runs the high score check and loads the scene. update counts
 * frames and only accepts fire after 120 of them, and draw shows the prompt only after the same
 * delay, so the prompt and the input become live together.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;

public class Ending implements State {

	private Image2D endingPic;
	private int showPressFireCounter;
	/**
	 * Empty result passed on to the title state.
	 */
	private StateResult result = new StateResult(1);
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private Font font;
	private Player player;
	private CommonBackground commonBackground;

	public Ending(Engine e, Font font, Player player, CommonBackground commonBackground) {
		this.endingPic = e.imageCollection.getImage("unsourced/end_pic.png");
		this.font = font;
		this.player = player;
		this.commonBackground = commonBackground;
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndexThatFired) {}
	
	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper inputAdapters[]) {
		showPressFireCounter++;
		// Frames 1 to 120 ignore fire entirely; from frame 121 a press leaves for the title.
		if (showPressFireCounter > 120) {
			if (inputAdapters[0].isPressedUnrepeated(4)) {
				stateManager.change(BeastSTG.STATE_TITLE, result);
			}
		}
		commonBackground.update(-0.5f);
	}

	@Override
	public void init(Engine engine, StateResult result) {
		
		// Reset here so that each visit to the ending starts its own 120-frame wait.
		this.showPressFireCounter = 0;
		
		// The player's high score check runs with the argument 8 before the scene is shown.
		player.doHiscoreCheckAndSet(8);

		engine.loadAndShowScene("ship_select.s2d", gotkto);
		
		commonBackground.setAtMiddleBottom();
		
	}

	@Override
	public void draw(Engine engine) {
		int ystart = 40;
		endingPic.draw(BeastSTG.SCREEN_HALF_WIDTH, 0.0f, 0.0f, -endingPic.getHeight()/2, 0.0f, 1, 1, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, false);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, ystart, "We all decided to", 1, Font.RED, Font.WHITE, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 50, "leave this planet.", 1, Font.RED, Font.WHITE, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 70, "Pearl technology", 1, Font.RED, Font.WHITE, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 80, "should be left alone.", 1, Font.RED, Font.WHITE, 1, 2);
		
		if (showPressFireCounter>120) {
			// blink: visible for 60 frames, hidden for 60
			float visibility = showPressFireCounter%120<60?1.0f:0.0f;
			font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 120, "Press Fire To End.", 1, Font.RED, Font.YELLOW, visibility, 2);
		}
		
		player.draw(engine);
	}
	
}
