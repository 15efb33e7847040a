/*
 * Lets the player pick a mission from a grid drawn by the mission manager, then starts play. init
 * copies the incoming result, tells the manager which stage is running and loads the menu scene.
 * update moves the selection with wrap-around and, on fire, activates the chosen mission and hands
 * the same result on to the playing state. draw passes the selection index to the manager each
 * frame.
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
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.missions.MissionManager;

public class MissionSelect implements State{

	private int dx;
	private SoundAdapter changeSound;
	private SoundAdapter moveSound;
	private int selected;
	private NinePatchBackground selectBkg;
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private Font font;
	private Font font16;
	private MissionManager missionManager;
	private StateResult result = new StateResult(5);
	private CommonBackground commonBackground;
	
	public MissionSelect(int dx, SoundAdapter changeSound, Engine e, Font font, Font font16, MissionManager missionManager, CommonBackground commonBackground) {
		this.dx = dx;
		this.changeSound = changeSound;
		this.font = font;
		this.font16 = font16;
		this.missionManager = missionManager;
		this.commonBackground = commonBackground;
		this.moveSound = e.soundEffectCollection.get("sounds/soft_clinc.wav");
	}
	
	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndexThatFired) {}
	
	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper inputAdapters[]) {
		
		// Fire is checked before the direction keys, so a move made in the same frame does not
		// change the mission that was activated.
		if (inputAdapters[0].isPressedUnrepeated(4)) {
			changeSound.play(1, false);
			missionManager.setActive(selected);
			stateManager.change(BeastSTG.STATE_PLAYING, result);
		}
		
		// up/down move a whole row of four missions, wrapping around
		if (inputAdapters[0].isPressedUnrepeated(0)) {
			moveSound.play(1, false);
			selected-=MissionManager.MISSIONS_PER_ROW;
			// Adding the mission count once undoes going past the top row; with 12 missions in
			// rows of 4, index 1 moves to -3 and wraps to 9.
			if (selected<0)
				selected+=missionManager.getNumberOfMissions();
		}
		
		if (inputAdapters[0].isPressedUnrepeated(1)) {
			moveSound.play(1, false);
			selected+=MissionManager.MISSIONS_PER_ROW;
			// The modulo wraps past the end back to the top row: with 12 missions, 10 plus 4 is
			// 14, which becomes 2.
			selected%=missionManager.getNumberOfMissions();
		}
		
		if (inputAdapters[0].isPressedUnrepeated(2)) {
			moveSound.play(1, false);
			selected--;
			// Left from the first mission wraps to the last one.
			if (selected<0)
				selected+=missionManager.getNumberOfMissions();
		}
		
		if (inputAdapters[0].isPressedUnrepeated(3)) {
			moveSound.play(1, false);
			selected++;
			// Right from the last mission wraps to index 0.
			selected%=missionManager.getNumberOfMissions();
		}
		
		missionManager.update();
		commonBackground.update(-0.5f);
		
	}

	@Override
	public void init(Engine engine, StateResult result) {
		
		// The stage number and other values from the previous state are kept and passed unchanged
		// to the playing state.
		this.result.set(result);
		
		// Each visit starts with the first mission selected.
		selected = 0;
		
		missionManager.setCurrentRunningStage(result.get(BeastSTG.RESULT_STAGE));
		
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("ship_select.s2d", gotkto);
		
		
		commonBackground.setAtMiddleBottom();
		
	}

	@Override
	public void draw(Engine engine) {
		missionManager.draw(dx, 0, font, font16, selected);
	}
	
}
