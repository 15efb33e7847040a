/*
 * Lets the player choose between two ships before a new game. init loads the scene and adds both
 * ships as game objects, blue in front and red lower down. update handles left and right, makes
 * the chosen ship fire every fifth frame, and slides it up while the other slides down; fire
 * starts a fresh run on the map with the chosen ship. draw shows the heading, the chosen ship's
 * name and an arrow toward the other choice.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.NavigationArrowsHandler;
import com.syrarix.games.beaststg.Player;

public class ShipSelect implements State {

	private GameObject mainObjectBlue;
	private GameObject mainObjectRed;
	private Font font;
	private SoundAdapter changeSound;
	private SoundAdapter moveSound;
	/**
	 * 0 means the blue ship and 1 the red one; this value is sent on as the ship in the result.
	 */
	private int selected;
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private NavigationArrowsHandler arrowHandler;
	private Script nullScript = new Script();
	/**
	 * Frame count used to make the selected ship fire on every fifth frame.
	 */
	int fireCounter = 0;
	private StateResult result = new StateResult(5);
	private float arrowScale = 1.0f;
	private NinePatchBackground bkg;
	private CommonBackground commonBackground;
	private Font font16;
	private Image2D hudBkg;
	private Player player;
	/**
	 * y of the ship in front; the other ship rests 32 pixels lower, at 264.
	 */
	private float highestY = 232;
	
	public ShipSelect(SoundAdapter changeSound, CommonBackground commonBackground, Engine e, Player player, Font font, Font font16, NinePatchBackground bkg, Image2D hudBkg, NavigationArrowsHandler arrowHandler) {
		
		this.commonBackground = commonBackground;
		this.player = player;
		this.font = font;
		this.font16 = font16;
		this.bkg = bkg;
		this.hudBkg = hudBkg;
		this.changeSound = changeSound;
		this.arrowHandler = arrowHandler;
		
		moveSound = e.soundEffectCollection.get("sounds/soft_clinc.wav");
		
	}
	
	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndexThatFired) {}
	
	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper inputAdapters[]) {
		
		if (inputAdapters[0].isPressedUnrepeated(2)) {
			moveSound.play(1, false);
			selected = 0;
			mainObjectBlue.animationRunnerVariables.setAnimation(0);
			mainObjectBlue.animationRunnerVariables.setAnimation(7);
		}
		
		if (inputAdapters[0].isPressedUnrepeated(3)) {
			moveSound.play(1, false);
			selected = 1;
			mainObjectRed.animationRunnerVariables.setAnimation(3);
			mainObjectRed.animationRunnerVariables.setAnimation(6);
		}
		
		if (inputAdapters[0].isPressedUnrepeated(4)) {
			// A new game starts here: the result is rebuilt with the chosen ship, reset flag 1 and
			// stage 0.
			result.reset();
			result.add(BeastSTG.RESULT_SHIP, selected);
			result.add(BeastSTG.RESULT_RESET, 1);
			result.add(BeastSTG.RESULT_STAGE, 0);
			changeSound.play(1, false);
			stateManager.change(BeastSTG.STATE_MAP, result);
		}
		
		commonBackground.update(-0.5f);
		fireCounter++;
		if (selected == 0) {
			if (fireCounter % 5 == 0) {
				// Demo shots use the ship type's fire with the background position and the
				// player's wing mates.
				player.playerTypeBlue.fire(mainObjectBlue, commonBackground.getPosition(), 0, player.getWingMates());
			}
			move(mainObjectBlue, mainObjectRed);
		} else {
			if (fireCounter % 5 == 0) {
				player.playerTypeRed.fire(mainObjectRed, commonBackground.getPosition(), 0, player.getWingMates());
			}
			move(mainObjectRed, mainObjectBlue);
		}
		
		arrowHandler.update();

	}
	
	// slides the selected ship forward and the other one back, adjusting the shadows
	private void move(GameObject up, GameObject down) {
		
		// The ship in front climbs 2 pixels a frame until it reaches highestY; from 264 that takes
		// 16 frames, in which its shadow offset grows by 8, from 4 to 12.
		if (up.position.y>highestY) {
			up.position.y-=2;
			up.shadowX+=0.5f;
			up.shadowY+=0.5f;
		}
		
		// The other ship sinks until it is 32 pixels lower and its shadow shrinks by the same 8,
		// from 12 to 4, so the two ships trade shadow offsets.
		if (down.position.y<highestY+32) {
			down.position.y+=2;
			down.shadowX-=0.5f;
			down.shadowY-=0.5f;
		}
		
	}
	
	@Override
	public void init(Engine engine, StateResult result) {
		
		selected = 0;
		
		this.result.reset();
		
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("beastiary.s2d", gotkto);
		engine.getScene().getMap().layerProperties[3].positionMultiplicatorX=1.0f;
		
		commonBackground.setAtMiddleBottom();
		
		// mainProps is set for the blue ship, left of centre at highestY with animation 0, and
		// then set again for the red ship, right of centre and 32 pixels lower with animation 3,
		// before each addObject call.
		player.mainProps.position.x = BeastSTG.SCREEN_HALF_WIDTH - 32;
		player.mainProps.position.y = highestY;
		player.mainProps.animationRunnerVariables.animation = 0;
		mainObjectBlue = engine.gameObjectManager.addObject(2, player.mainProps, nullScript);
		// Shadow offsets of 12 for the front ship and 4 for the back one match the limits that
		// move works between.
		mainObjectBlue.shadowX = 12;
		mainObjectBlue.shadowY = 12;
		
		player.mainProps.position.x = BeastSTG.SCREEN_HALF_WIDTH + 32;
		player.mainProps.position.y = highestY + 32;
		player.mainProps.animationRunnerVariables.animation = 3;
		mainObjectRed = engine.gameObjectManager.addObject(2, player.mainProps, nullScript);
		mainObjectRed.shadowX = 4;
		mainObjectRed.shadowY = 4;
		
	}

	@Override
	public void draw(Engine engine) {
		
		int y = 44;
		
		// The banner backing is placed left of centre by 7 pixels plus 3 per character of the
		// heading; its 13 characters give an offset of 46.
		hudBkg.draw(BeastSTG.SCREEN_HALF_WIDTH-7-("Select Vessel").length()*3, 39, -hudBkg.getWidth()/2, -hudBkg.getHeight()/2, 0, 1, 1, 0.6f, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y, "Select Vessel", 1, Font.RED, Font.WHITE, 1, 2);
		
		// Name panel 112 pixels wide, centred by starting 56 pixels left of the middle.
		bkg.draw(BeastSTG.SCREEN_HALF_WIDTH-56, 74, 112, 28, 0.8f);
		
		if (selected == 0) {
			font16.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 80, "Keshi Azure", 1, Font.BLUE, Font.YELLOW, 1, 2);
			// Blue shows a right arrow toward the red choice, and red shows a left arrow toward
			// blue.
			arrowHandler.drawRight(BeastSTG.SCREEN_HALF_WIDTH+68, 88);
		} if (selected == 1) {
			font16.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 80, "Keshi Carmine", 1, Font.RED, Font.YELLOW, 1, 2);
			arrowHandler.drawLeft(BeastSTG.SCREEN_HALF_WIDTH-68, 88);
		}
		
	}
	
}
