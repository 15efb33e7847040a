/*
 * Bestiary browsing screen. init clears objects, loads the bestiary scene, sets the sky layer's
 * horizontal position multiplier to 1 and resets the manager. update returns to the title on
 * button 4, and buttons 3 and 2 step to the next and previous beast, but only when more than one
 * beast is unlocked. draw shows the arrows under the same condition and then lets the manager draw
 * the page.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.NavigationArrowsHandler;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;

public class Beastiary implements State
{
	/**
	 * Layer index in the loaded scene's map whose horizontal multiplier init sets.
	 */
	public static final int SKY_0_LAYER = 3;
	
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private BeastiaryManager manager;
	private CommonBackground commonBackground;
	private NavigationArrowsHandler arrowHandler;

	public Beastiary(Engine engine, BeastiaryManager manager, CommonBackground commonBackground, NavigationArrowsHandler arrowHandler)
	{
		this.manager = manager;
		this.commonBackground = commonBackground;
		this.arrowHandler = arrowHandler;
	}

	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters)
	{
		// There is no return after the change, so the rest of this update still runs in this
		// frame.
		if (inputAdapters[0].isPressedUnrepeated(4))
			stateManager.change(BeastSTG.STATE_TITLE, null);
		
		// Browsing with one beast or none would have nothing to switch to, so input is gated.
		if (manager.hasBeastsUnlocked() > 1)
		{
			if (inputAdapters[0].isPressedUnrepeated(3))
				manager.showNext();
			if (inputAdapters[0].isPressedUnrepeated(2))
				manager.showPrevious();
		}
		
		manager.update();
		commonBackground.update(-0.5f);
		
		arrowHandler.update();
	}

	@Override
	public void init(Engine engine, StateResult result)
	{
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("beastiary.s2d", gotkto);
		// This must follow loadAndShowScene, because the map being adjusted comes from the scene
		// it loads.
		engine.getScene().getMap().layerProperties[SKY_0_LAYER].positionMultiplicatorX = 1f;
		commonBackground.setAtMiddleBottom();
		
		manager.clear();
	}

	@Override
	public void draw(Engine engine)
	{
		if (manager.hasBeastsUnlocked() > 1)
		{
			arrowHandler.drawLeft(24, 228);
			arrowHandler.drawRight(BeastSTG.SCREEN_WIDTH - 24, 228);
		}
		
		// The page spans the screen width less 16-pixel margins on both sides, starting at 16,16.
		manager.draw(16, 16, BeastSTG.SCREEN_WIDTH - 32);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex)
	{
	}
}
