/*
 * Runs the player's ship: it spawns it, steers it, lets it fire and bomb, tracks its counters and
 * draws the HUD. init picks the ship type, sets the entry and invulnerability timers, and adds the
 * ship to object group 2 through the engine's object manager. It also rebuilds the wingmates, so
 * setWingMates and setBackgroundPosition must be called before init. update runs each frame: it
 * rises the ship into view, reads input, fires through the current PlayerType (bullets go to group
 * 3, whose limit it recalculates) and scrolls the background. pickup, addScore and
 * playerDeadIsItGameOver change the counters that draw then shows in the four HUD corners.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.PointsDiffInterpolator;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.TextViewManager;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.states.Title;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class Player
{
	// animation constants
	public static final int PLAYER_ANIMATION_IDLE = 0;
	public static final int PLAYER_ANIMATION_LEFT = 1;
	public static final int PLAYER_ANIMATION_RIGHT = 2;
	public static final int PLAYER_ANIMATION_UP = 3;
	public static final int PICKUP_PEARL_ANIMATION = 0;
	public static final int PICKUP_POWER_ANIMATION = 2;
	public static final int PICKUP_PEARL_BIG_ANIMATION = 3;
	public static final int PICKUP_PLUS_X_ANIMATION = 4;
	public static final int PICKUP_BOMB_ANIMATION = 5;
	/**
	 * Index values into missionStatus. draw uses missionManager.getFullfillmentStatus() directly
	 * as the index, so that result must stay within 0 to 2.
	 */
	private static final int MISSION_STATUS_RED = 0;
	private static final int MISSION_STATUS_YELLOW = 1;
	private static final int MISSION_STATUS_GREEN = 2;
	// game logic
	public int ship;
	public int lives;
	public int bombs;
	private int score;
	/**
	 * Frames of automatic upward entry still to run. update moves the ship up by ENTER_SPEED on
	 * each of these frames.
	 */
	private int entering;
	/**
	 * Frames of invulnerability left. isUndeadly reports true while this is positive, and update
	 * makes the ship blink meanwhile.
	 */
	private int undeadly;
	/**
	 * Cooldown in frames after a smart bomb. A new bomb is accepted only once this is back at 0.
	 */
	private int bombRunning;
	/**
	 * Frames to wait before the next main shot while fire is held.
	 */
	private int pressCounter;
	/**
	 * Collected pearl count and bonus multiplier. clearPearls resets them to 0 and 1.
	 */
	public int pearls, pearlX;
	private int playAreaWidth;
	private int numBulletsOnScreenMax;
	// input
	public int fireButton = 4;
	public int bombButton = 5;
	// speed
	private static final float SPEED = 2;
	private static final float ENTER_SPEED = 2;
	// stuff	
	private ExtendEvery extend;
	private Font font;
	private Engine engine;
	/**
	 * Ranges 0 to 15. pickup stops raising it at 15 (isMaxPower), and PlayerTypeBlue uses it to
	 * index its 16-entry tables.
	 */
	private int mainShotPower = 0;
	/**
	 * Template passed to addObject. The object returned is kept in mainObject, and that is the one
	 * update moves.
	 */
	public GameObject mainProps;
	public GameObject mainObject;
	public GameObject smartBombInit;
	private Script nullScript;
	private WingMates wingmates;
	private Image2D hudBkg;
	public PlayerTypeBlue playerTypeBlue;
	public PlayerTypeRed playerTypeRed;
	PlayerType playerType;
	// background
	private V2 backgroundPosition;
	// main shot
	private SoundAdapter mainShot;
	// text views
	public TextViewManager textViews;
	private CharacterIntArray cia;
	/**
	 * Single buffer returned by both createTextViewText overloads. Each call resets it, so the
	 * next call overwrites what an earlier call returned.
	 */
	private ColoredCharacterIntArray ccia;
	// pick up
	private SoundAdapter pickupSfx;
	private int pickupVoicePowerUp, pickupVoiceBonusX, pickupVoiceBomb;
	private SingleVoicePlayer singleVoicePlayer;
	// mission manager
	private MissionManager missionManager;
	private Image2D[] missionStatus = new Image2D[3];
	private PointsDiffInterpolator pointsDiffInterpolator = new PointsDiffInterpolator();
	// etc
	V2 tmp = new V2();
	private V2 tmpPos = new V2();
	V2 textViewMovement;
	private int currentStage;

	public Player (Engine engine, SingleVoicePlayer singleVoicePlayer, GameObjectPropertiesCollection gopc, int playAreaWidth, Font font, LayerList shadowLayers, MissionManager missionManager, Image2D hudBkg, ExtendEvery extend) {
		nullScript = new Script();
		cia = new CharacterIntArray(15);
		ccia = new ColoredCharacterIntArray(15);
		mainProps = new GameObject();
		mainObject = new GameObject();
		smartBombInit = new GameObject();
		textViewMovement = new V2(0, -0.5f);
		this.bombs = 0;
		this.extend = extend;
		this.font = font;
		this.engine = engine;
		this.playAreaWidth = playAreaWidth;
		this.missionManager = missionManager;
		this.singleVoicePlayer = singleVoicePlayer;
		this.hudBkg = hudBkg;
		missionStatus[MISSION_STATUS_RED] = engine.imageCollection.getImage("hud_mission_red.png");
		missionStatus[MISSION_STATUS_YELLOW] = engine.imageCollection.getImage("hud_mission_yellow.png");
		missionStatus[MISSION_STATUS_GREEN] = engine.imageCollection.getImage("hud_mission_green.png");
		playerTypeBlue = new PlayerTypeBlue(engine, engine.imageCollection.getImage("hud_ship.png"), engine.imageCollection.getImage("hud_bomb_blue.png"));
		playerTypeRed = new PlayerTypeRed(engine, engine.imageCollection.getImage("hud_ship_red.png"), engine.imageCollection.getImage("hud_bomb_red.png"));
		playerType = playerTypeRed;
		mainShot = engine.soundEffectCollection.get("sounds/beast_mainshot.wav");
		//
		smartBombInit.setProperties(gopc.get("smart_bomb.g2d"));
		smartBombInit.relative.value = RelativeType.SCREEN;
		smartBombInit.position.x = BeastSTG.SCREEN_HALF_WIDTH;
		smartBombInit.position.y = 176;
		smartBombInit.z = 4;
		//
		EngineColor color = new EngineColor();
		GameObjectProperties gop = gopc.get("main.g2d");
		gop.setShadow(0.3f, 16, 16, .1f, 1, 1, color, shadowLayers);
		mainProps.setProperties(gop);
		mainProps.relative.value = RelativeType.SCREEN;
		mainProps.z = 2;
		mainProps.position.x = BeastSTG.SCREEN_WIDTH/2;
		mainProps.position.y = 288;
		//
		numBulletsOnScreenMax = 30;
		// Group 3 holds the main-shot bullets. This starting limit of 30 is recalculated on every
		// update.
		this.engine.gameObjectManager.setObjectLimit(3, numBulletsOnScreenMax);
		textViews = new TextViewManager(10, 10, font);
		pickupSfx = engine.soundEffectCollection.get("sounds/beast_pickup.wav");
		pickupVoiceBomb = singleVoicePlayer.add(engine.soundEffectCollection.get("sounds/bomb_final.wav"));
		pickupVoiceBonusX = singleVoicePlayer.add(engine.soundEffectCollection.get("sounds/bonusx_final.wav"));
		pickupVoicePowerUp = singleVoicePlayer.add(engine.soundEffectCollection.get("sounds/powerup_final.wav"));		
	}
	
	public void setBackgroundPosition (V2 backgroundPosition) {
		this.backgroundPosition = backgroundPosition;
	}
		
	public void init (float x, boolean resetAll, int ship, int stage) {
		this.currentStage = stage;
		if (ship == 0) {
			playerType = playerTypeBlue;
		} else {
			playerType = playerTypeRed;
		}
		this.ship = ship;
		// Entry timing, traced. On a respawn, entering is 128, so undeadly becomes 248 and the
		// ship starts at y = 288 + 256 = 544. It climbs 2 per frame and reaches 288 after 128
		// frames. On a full reset, entering is 32, so undeadly is 152 and the start is y = 352.
		this.entering = 128;
		// reset stuff
		if (resetAll) {
			clearPearls();
			wingmates.clear();
			this.lives = 2;
			this.score = 0;
			this.entering = 32;
			this.mainShotPower = 0;
			this.bombs = 3;
		}
		this.undeadly = entering +120;
		mainProps.position.x = x;
		mainProps.position.y = 288+(entering*2);
		mainProps.animationRunnerVariables.animation = playerType.getAnimation(PLAYER_ANIMATION_IDLE);
		this.mainObject = engine.gameObjectManager.addObject(2, mainProps, nullScript);
		// The wingmates are recreated 100 units below the ship, with backgroundPosition added to
		// that point.
		tmpPos.init(mainObject.position);
		tmpPos.y += 100;
		tmpPos.add(backgroundPosition);
		wingmates.reCreate(tmpPos, ship);
	}

	public void update (WindowInputHelper input, V2 backgroundPosition) {
		textViews.update();
		// set bullet limit
		this.numBulletsOnScreenMax = (wingmates.numActive()+5)*6;
		this.engine.gameObjectManager.setObjectLimit(3, numBulletsOnScreenMax);
		if (undeadly > 0) {
			undeadly--;
			// Switches between 0.3 and 1 alpha every frame, producing the blink.
			mainObject.alpha = undeadly % 2 == 0 ? 0.3f : 1;
		} else {
			mainObject.alpha = 1;
		}
		if (entering > 0) {
			entering--;
			mainObject.position.y -= ENTER_SPEED;
			// During entry the ship rises on its own, and until it is above row 342 this early
			// return skips steering, bombs and firing for the frame.
			if (mainObject.position.y > 342) {
				return;
			}
		}
		// 2 = left, 3 = right, 0 = up, 1 = down
		if (input.isPressed(2)) {
			mainObject.position.x -= SPEED;
			changeAnim(PLAYER_ANIMATION_LEFT);
			if (mainObject.position.x < 2) {
				mainObject.position.x = 2;
			}
		} else if (input.isPressed(3)) {
			mainObject.position.x += SPEED;
			changeAnim(PLAYER_ANIMATION_RIGHT);
			if (mainObject.position.x > BeastSTG.SCREEN_WIDTH-2) {
				mainObject.position.x = BeastSTG.SCREEN_WIDTH-2;
			}
		} else {
			if (!input.isPressed(0)) {
				changeAnim(PLAYER_ANIMATION_IDLE);
			}
		}
		if (input.isPressed(0)) {
			mainObject.position.y -= SPEED;
			if (mainObject.position.y < 4) {
				mainObject.position.y = 4;
			}
			if (!input.isPressed(2) && !input.isPressed(3)) {
				changeAnim(PLAYER_ANIMATION_UP);
			}
		} 
		else if (input.isPressed(1)) {
			mainObject.position.y += SPEED;
			if (mainObject.position.y > 348) {
				mainObject.position.y = 348;
			}
		}
		// fire a bomb?
		if (input.isPressedUnrepeated(bombButton)) {
			if (bombs > 0 && bombRunning == 0) {
				bombs--;
				// wandle alle verbliebenen gegner
				engine.gameObjectManager.smartBomb(2001, 0, mainObject, false);
				// vernichte alle gegnerischen bullets
				engine.gameObjectManager.smartBomb(500, 1, mainObject, false);
				bombRunning = 60;
				smartBombInit.animationRunnerVariables.animation = playerType.getSmartBombAnimation();
				engine.gameObjectManager.addObject(4, smartBombInit, nullScript);
			}
		}
		if (bombRunning > 0){
			bombRunning--;
		}
		// fire main shot
		if (input.isPressed(fireButton)) {
			if (pressCounter == 0) {
				if (playerType.fire(mainObject, backgroundPosition, mainShotPower, wingmates)) {
					mainShot.play(1, false);
					pressCounter = 5;
				}
			} else {
				pressCounter--;
			}
		} else {
			pressCounter = 0;
		}
		// move screen?
		if (mainObject.relative.value == RelativeType.SCREEN) {
			backgroundPosition.x = moveScreenHorizontal(mainObject, playAreaWidth);
		}

	}
	
	
	public void draw (Engine engine) {
		textViews.draw();
		
		// draw hud
		// hud backgrounds
		float maxLen = 48;
		float minLen = 16;
		float alpha, x, y;
		
		x = 15;
		y = 17;
		// Each HUD corner gets its own alpha from pointsDiffInterpolator. It compares the ship's
		// position with that corner's point using bounds 16 and 48, and the corner's background is
		// drawn at 0.6 times that alpha.
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x, y), minLen, maxLen);
		hudBkg.draw(8,12, -hudBkg.getWidth()/2, -hudBkg.getHeight()/2, 0, +1, +1, 0.6f*alpha, 1,1, 4, 1,1,1, false);
		cia.reset();
		cia.add(score);
		// The score turns red once it is above the current top entry of Title.tmpHiscore.
		if (score > Title.tmpHiscore[0].score) {
			font.drawAnchoredText(15, 17, cia, 1, Font.RED, Font.WHITE, alpha, 0);
		} else {
			font.drawAnchoredText(15, 17, cia, 1, Font.BLACK, Font.WHITE, alpha, 0);
		}
		// draw mission status
		int ms = missionManager.getFullfillmentStatus();
		
		x = BeastSTG.SCREEN_WIDTH-15;
		y = 17;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x, y), minLen, maxLen);
		hudBkg.draw(BeastSTG.SCREEN_WIDTH-8,12, hudBkg.getWidth()/2, -hudBkg.getHeight()/2, 0, -1, +1, 0.6f*alpha, 1,1, 4, 1,1,1, false);
		missionStatus[ms].draw(BeastSTG.SCREEN_WIDTH-15+3,12, 8,-8, 0, -1, +1, alpha, 1,1, 4, 1,1,1, false);
		
		x = 15;
		y = 327;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x, y), minLen, maxLen);
		hudBkg.draw(8,340, -hudBkg.getWidth()/2, hudBkg.getHeight()/2, 0, +1, -1, 0.6f*alpha, 1,1, 4,1,1,1, false);
		
		playerType.getHudShip().draw(24,336, -playerType.getHudShip().getWidth()/2, playerType.getHudShip().getHeight()/2, 0, +1, +1, alpha, 1,1, 4, 1,1,1, false);
		cia.reset();
		cia.add(lives);
		font.drawAnchoredText(15, 327, cia, 1, Font.DARK_BLUE, Font.WHITE, alpha, 0);
		x = BeastSTG.SCREEN_WIDTH-15-3;
		y = 327;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x, y), minLen, maxLen);
		hudBkg.draw(BeastSTG.SCREEN_WIDTH-8,340, hudBkg.getWidth()/2, hudBkg.getHeight()/2, 0, -1, -1, 0.6f*alpha, 1,1, 4,1,1,1, false);
		playerType.getHudBomb().draw(BeastSTG.SCREEN_WIDTH-24,332, playerType.getHudBomb().getWidth()/2, playerType.getHudBomb().getHeight()/2, 0, +1, +1, alpha, 1,1, 4, 1,1,1, false);
		
		
		cia.reset();
		cia.add(bombs);
		font.drawAnchoredText(BeastSTG.SCREEN_WIDTH-15, 327, cia, 1, Font.DARK_RED, Font.WHITE, alpha, 1);
		
		x = BeastSTG.SCREEN_WIDTH/2;
		y = 326;
		
		// The bottom-centre text reads pearls, then "x", then pearlX. For example, 12 pearls with
		// multiplier 3 shows "12x3".
		float alpha1 = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x, y), minLen, maxLen);

		cia.reset();
		cia.add(pearls);
		cia.add("x");
		cia.add(pearlX);
		
		font.drawAnchoredText((int)x, 326, cia, 1, Font.RED, Font.WHITE, alpha1, 2); 
	}
		
	
	public GameObject getMainObject(){
		return mainObject;
	}
		
	public float moveScreenHorizontal(GameObject obj, int width) {
		// Maps the ship's screen x linearly onto the scroll range. At x = 0 it gives 0, at x =
		// SCREEN_WIDTH it gives width - SCREEN_WIDTH, and halfway across it gives half of that
		// extra width.
		return (obj.position.x/BeastSTG.SCREEN_WIDTH)*(width - (float)BeastSTG.SCREEN_WIDTH);
	}
		
	private void changeAnim (int type) {
		// setAnimation is called only when the animation actually changes, not every frame the
		// same direction is held.
		if (mainObject.animationRunnerVariables.animation != playerType.getAnimation(type)) {
			mainObject.animationRunnerVariables.setAnimation(playerType.getAnimation(type));
		}
	}

	public void doHiscoreCheckAndSet(int stage) {
		// A tie (>=) also replaces the top entry. Stage 8 is stored as "1-ALL". Any other stage is
		// stored from currentStage plus one, so currentStage 2 is shown as "3".
		if (score >= Title.tmpHiscore[0].score) {
			Title.tmpHiscore[0].tag = StaticHolder.resources.getUsername(0);
			Title.tmpHiscore[0].score = score;
			Title.tmpHiscore[0].ship = ship;
			if (stage == 8) {
				Title.tmpHiscore[0].stage = "1-ALL";				
			} else {
				Title.tmpHiscore[0].stage = ""+(currentStage+1);				
			}
		}
	}

	public boolean playerDeadIsItGameOver(float playerCreatePositionX) {
		boolean isGameOver = false;
		
		// Game over happens only when a death occurs with 0 lives left. Otherwise one life is
		// taken, bombs are set back to 3, and init respawns the ship without a reset, so score,
		// shot power and pearls are kept.
		if (lives == 0) {
			doHiscoreCheckAndSet(currentStage);
			isGameOver = true;
		} else {
			lives--;
			this.bombs = 3;
			wingmates.update();				
			init(playerCreatePositionX, false, ship, currentStage);
		}
		return isGameOver;
	}

	public void addScore(int scoreToAdd) {
		if (scoreToAdd != 0) {
			// The extend check sees the score before this addition. When it reports an extend, "1
			// UP!" floats up from the ship.
			if (extend.checkAndDoExtend(this, score, scoreToAdd)) {
				textViews.add(createTextViewText("1 UP!"), mainObject.position, textViewMovement, 60);
			}
			score += scoreToAdd;
		}
	}
	
	public boolean isUndeadly() {
		return undeadly > 0;
	}

	public boolean isMaxPower() {
		return mainShotPower == 15;
	}

	public void pickup(int pickupAnimation, V2 position) {
		// A power pickup at maximum power turns into 5 pearls with the plain pickup sound. Below
		// the maximum, it plays the power voice through singleVoicePlayer and raises mainShotPower
		// by one.
		if (pickupAnimation == PICKUP_POWER_ANIMATION) {
			if (isMaxPower()) {
				pickupSfx.play(1, false);
				pearls += 5;
			} else {
				singleVoicePlayer.play(pickupVoicePowerUp, 3);
				addPowerText(position);
				mainShotPower++;
			}
		} else if (pickupAnimation == PICKUP_BOMB_ANIMATION) {
			singleVoicePlayer.play(pickupVoiceBomb, 3);
			textViews.add(createTextViewText("Bomb!"), position, textViewMovement, 60);
			bombs++;
		} else if (pickupAnimation == PICKUP_PEARL_ANIMATION) {
			pickupSfx.play(1, false);
			pearls++;
		} else if (pickupAnimation == PICKUP_PLUS_X_ANIMATION) {
			singleVoicePlayer.play(pickupVoiceBonusX, 3);
			pearlX++;
			addBonusXText(position);
		} else if (pickupAnimation == PICKUP_PEARL_BIG_ANIMATION) {
			pickupSfx.play(1, false);
			pearls += 5;			 
		}
		
	}

	private ColoredCharacterIntArray createTextViewText(String prefix, int number, String suffix) {
		ccia.reset();
		ccia.add(prefix, Font.WHITE);
		ccia.add(number, Font.YELLOW);
		ccia.add(suffix, Font.YELLOW);
		return ccia;
	}

	private ColoredCharacterIntArray createTextViewText(String txt) {
		ccia.reset();
		ccia.add(txt, Font.WHITE);
		return ccia;
	}
	
	public void clearPearls() {
		this.pearls = 0;
		// The multiplier resets to 1, not 0.
		this.pearlX = 1;
	}

	public void setWingMates(WingMates wingmates) {
		this.wingmates = wingmates;
	}

	public WingMates getWingMates() {
		return this.wingmates;
	}

	public void addBonusXText(V2 position) {
		textViews.add(createTextViewText("Bonus ", pearlX, "X"), position, textViewMovement, 60);		
	}

	public void addPowerText(V2 position) {
		textViews.add(createTextViewText("Power Up!"), position, textViewMovement, 60);		
	}

}
