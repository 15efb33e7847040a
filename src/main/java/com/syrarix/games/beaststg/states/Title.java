/*
 * Runs the title screen state. The constructor loads the stored hiscore into the shared one-entry
 * array. init restarts the title music, loads the scene, shows the title window, and saves the
 * hiscore and the beastiary. update animates the logo and counts down to showing the hiscore. draw
 * renders the logo, an offset copy of it, the hiscore rows and, when requested, a QR code. Menu
 * choices arrive through actionFired, which switches state, sets exit, uploads the hiscore or
 * stores the screen and controller rotation. init resets the animation fields, so each entry into
 * the state replays the logo drop and swing.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.music.MusicHandler;

public class Title implements State {
	
	private BeastSTG beastSTG;
	private BeastiaryManager beastiaryManager;
	private CommonBackground commonBackground;
	private Font font;
	private Image2D titleImage;
	private MusicHandler musicHandler;
	
	/**
	 * Public, static and one entry long; init saves its contents each time the title state starts.
	 */
	public static HiscoreEntry tmpHiscore[] = new HiscoreEntry[1];
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf (1); 
	
	private float y;
	private float shadowY;
	private float rotateScale;
	private float rotateDir = 0.01f;
	/**
	 * Swings the logo still has left; update lowers it each time rotateScale passes 1 and stops
	 * swinging at 0.
	 */
	private int turns;
	private ColoredCharacterIntArray tmpHiscoreText = new ColoredCharacterIntArray(50);
	private ColoredCharacterIntArray tmpHiscoreTextRow2 = new ColoredCharacterIntArray(50);
	/**
	 * Updates left before the hiscore rows are built; until then the rows stay empty, because init
	 * resets them.
	 */
	private int timeBeforeShowingHiscore;
	private Image2D qrCodeImage;
	/**
	 * True while the QR code overlay is shown; the upload action sets it and a press handled in
	 * update clears it.
	 */
	private boolean qrCode;
	private Image2D whiteSquare;
	
	public Title (BeastSTG beastSTG, BeastiaryManager beastiaryManager, Font font, Engine engine, CommonBackground commonBackground, MusicHandler musicHandler, Image2D whiteSquare) {
		
		this.whiteSquare = whiteSquare;
		// The entry is created before loading so loadHiscores has an object to fill; if loading
		// fails, the fields get starting values instead.
		tmpHiscore[0] = new HiscoreEntry();
		if (StaticHolder.resources.loadHiscores(tmpHiscore, "beasths") == false) {
			tmpHiscore[0].tag = "none";
			tmpHiscore[0].score = 0;
			tmpHiscore[0].stage = "1";
			tmpHiscore[0].ship = 0;
			tmpHiscore[0].difficulty = "Default";
		}
		
		this.beastSTG = beastSTG;
		this.font = font;
		this.commonBackground = commonBackground;
		this.beastiaryManager = beastiaryManager;
		this.titleImage = engine.imageCollection.getImage("title.png");
		this.musicHandler = musicHandler;
		// Difficulty is set to Default after the load as well, so a stored difficulty never
		// carries over.
		tmpHiscore[0].difficulty = "Default";
		
	}
	
	/**
	 * Rebuilds both rows from tmpHiscore[0]: the first holds the label and the score, the second
	 * holds the tag in parentheses. update calls it once its countdown reaches 0.
	 */
	private void createHiscoreText () {
		
		tmpHiscoreText.reset();
		tmpHiscoreText.add("Hiscore: ", Font.LIGHT_GRAY);
		tmpHiscoreText.add(" ", Font.LIGHT_GRAY);
		tmpHiscoreText.add(tmpHiscore[0].score, Font.YELLOW);

		tmpHiscoreTextRow2.reset();
		tmpHiscoreTextRow2.add("(", Font.LIGHT_GRAY);
		tmpHiscoreTextRow2.add(tmpHiscore[0].tag, Font.ORANGE);
		tmpHiscoreTextRow2.add(")", Font.LIGHT_GRAY);
		
	}

	public void update(StateManager stateManager, Engine engine, WindowInputHelper [] inputAdapters) {

		// While the QR code is up, an unrepeated press on the first input adapter closes it and
		// brings back the title window that the upload action replaced.
		if (qrCode == true) {
			if (inputAdapters[0].isPressedUnrepeated(4) == true) {
				qrCode = false;
				engine.windowCollection.showWindow("title", true);
			}
		}
		
		// Because init sets 60, the rows are built on the 60th update after entering the state;
		// the check for reaching 0 keeps this from repeating.
		if (timeBeforeShowingHiscore > 0) {
			timeBeforeShowingHiscore--;
			if (timeBeforeShowingHiscore == 0) createHiscoreText();
		}
		
		commonBackground.update(-0.5f);
		
		// From init, rotateScale starts at 1 and moves by -0.2. When it falls past -1 it is
		// clamped and turns back. When it rises past 1 the step becomes -0.75 of itself (0.2, then
		// 0.15, then about 0.11) and a turn is used up. After three turns it rests at 1.
		if (turns > 0) {
			rotateScale += rotateDir;
			if (rotateScale < -1) {
				rotateScale = -1;
				rotateDir *= -1;
			}
			if (rotateScale > 1) {
				rotateScale = 1;
				rotateDir *= -0.75f;
				turns--;
			}
		}
		
		// The logo drops in: starting at -226, y rises by 2 per update and stops at 0 after 113
		// updates. Meanwhile the shadow offset shrinks from 64 by 0.8 until it is no longer above
		// 2, which takes about 78 updates.
		if (y < 0) {
			y += 2;
		}
		if (shadowY > 2) {
			shadowY -= 0.8f;
		}
	
	}
	
	/**
	 * Clears game objects and bullet patterns before loading the scene, then saves the hiscore and
	 * the beastiary; both saves happen on every entry into the title.
	 */
	public void init(Engine engine, StateResult oldState) {
		
		tmpHiscoreText.reset();
		tmpHiscoreTextRow2.reset();
		musicHandler.stopUnless(MusicHandler.TITLE_SONG);
		musicHandler.play (MusicHandler.TITLE_SONG);
		timeBeforeShowingHiscore = 60;
		turns = 3;
		rotateScale = 1;
		rotateDir = -0.2f;
		
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();

		engine.loadAndShowScene ("ship_select.s2d", gotkto);
		engine.getScene().getMap().layerProperties[3].positionMultiplicatorX = 1.0f;
		commonBackground.setAtMiddleBottom();

		y = -240 + 14;
		shadowY = 64;
		
		engine.windowCollection.showWindow("title", true);

		StaticHolder.resources.saveHiscores (tmpHiscore, "beasths");
		
		beastiaryManager.save();

	}
	
	public void draw(Engine engine) {
		
		// Both copies use the same rotateScale: the first is offset by shadowY to the right and
		// down, then the main image is drawn over it. Both sit at 110 + y, which is above the rest
		// height while y is still negative.
		titleImage.draw(BeastSTG.SCREEN_HALF_WIDTH + shadowY, 110 + shadowY + y, 0, 0, y * 2, 1, 1, 0.2f, 1, rotateScale, 4, 0, 0 , 0, false);
		titleImage.draw(BeastSTG.SCREEN_HALF_WIDTH, 110 + y, 0, 0, y * 2, 1, 1, 1, 1, rotateScale, 4, 1, 1 , 1, false);
		font.drawAnchoredText (BeastSTG.SCREEN_HALF_WIDTH, 16, tmpHiscoreText, 1, Font.DARK_RED, 1, 2);
		font.drawAnchoredText (BeastSTG.SCREEN_HALF_WIDTH, 26, tmpHiscoreTextRow2, 1, Font.DARK_RED, 1, 2);
		
		// The white square is drawn before the QR image so the code lies on top of it.
		if (qrCode == true) {			
			whiteSquare.draw(BeastSTG.SCREEN_HALF_WIDTH, 176, 0, 0, 0, 1, 1, 0.8f, 6, 11, 4.8f, 1, 1, 1, false);
			qrCodeImage.draw(BeastSTG.SCREEN_HALF_WIDTH, 176, 0, 0, 0, 1, 1, 1.0f, 2, 2, 5, 1, 1, 1, false);						
		}
		
	}

	/**
	 * Dispatches on parameter alone; an unmatched parameter does nothing.
	 */
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controller) {
		
		if ("upload_hiscore".equals (parameter)) {
			tmpHiscore[0].tag = StaticHolder.resources.getUsername(0);
			// On the XBOX platform the entry is not uploaded here. A QR code for it is shown
			// instead and the window is switched to an empty name; update later closes the
			// overlay.
			if (beastSTG.platform == GameStart.XBOX) {
				qrCodeImage = StaticHolder.resources.getQRCodeForHiscoreEntryUpload (tmpHiscore[0], "beast", "");
				engine.windowCollection.showWindow("", true);
				qrCode = true;
			} else {
				StaticHolder.resources.uploadHiscore(tmpHiscore[0], "");
			}
			
		} else if ("start".equals(parameter)) {
			engine.windowCollection.showWindow("", true);
			stateManager.change(BeastSTG.STATE_SHIPSELECT, null);
			
		} else if ("beastiary".equals(parameter)) {
			engine.windowCollection.showWindow("", true);
			stateManager.change(BeastSTG.STATE_BEASTIARY, null);
			
		} else if ("exit".equals(parameter)) {
			beastSTG.exit = true;
			
		} else if ("no_rotation_screen".equals(parameter)) {
			// Each rotation option applies the controller and screen rotation at once and stores
			// the choice as two strings. Only the _controls options rotate the controller input (3
			// for the 90 option, 1 for the 270 option). The screen rotation passed is the opposite
			// of the stored label: 270 for 90, and 90 for 270.
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(0);
			StaticHolder.resources.saveString("0", "rotation");
			StaticHolder.resources.saveString("false", "control_rotation");
		} else if ("90_rotation_screen".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(270);
			StaticHolder.resources.saveString("90", "rotation");
			StaticHolder.resources.saveString("false", "control_rotation");
		} else if ("270_rotation_screen".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(90);
			StaticHolder.resources.saveString("270", "rotation");
			StaticHolder.resources.saveString("false", "control_rotation");
		} else if ("90_rotation_screen_controls".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(3);
			StaticHolder.resources.setScreenRotation(270);
			StaticHolder.resources.saveString("90", "rotation");
			StaticHolder.resources.saveString("true", "control_rotation");
		} else if ("270_rotation_screen_controls".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(1);
			StaticHolder.resources.setScreenRotation(90);
			StaticHolder.resources.saveString("270", "rotation");
			StaticHolder.resources.saveString("true", "control_rotation");
		}
	}

}
