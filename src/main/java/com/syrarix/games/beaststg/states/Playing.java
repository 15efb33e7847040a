/*
 * Runs one stage as a state. init loads the stage scene, places the background and the player, and
 * starts the music. update scrolls the background up each frame. Once the top is reached and any
 * boss is dead, it packs the run's totals into a StateResult for the bonus count state. The engine
 * callbacks handle pickups, deaths and removals, which feed score, missions and drops, and they
 * supply bullet patterns from tables indexed by pattern number. backgroundPosition is shared with
 * the player and the wingmates, so their conversions between world and screen space follow the
 * same scroll.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequence;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;
import com.syrarix.games.beaststg.SingleVoicePlayer;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.music.MusicHandler;
import com.syrarix.games.beaststg.states.queen.QueenBirthHandler;
import com.syrarix.games.beaststg.wingmates.WingMates;

/**
 * A running stage: stage_1.s2d .. stage_7.s2d scroll upwards at SCROLL_SPEED until the top of the
 * map; a stage whose scene places its boss_N.g2d ends only after that boss is killed. Engine
 * callbacks reach this class in every state, so play state only changes while active.
 */
public class Playing implements State {

	/**
	 * Pixels per frame, the same pace the menus scroll the common background at.
	 */
	private static final float SCROLL_SPEED = 0.5f;
	private static final int NUM_STAGES = 7;
	/**
	 * Both the patterns a script may fire (bullet_pattern 0..9) and the shot types their rows name.
	 */
	private static final int NUM_BULLET_PATTERNS = 10;
	private static final int PICKUP_WINGMATE_ANIMATION = 1;

	public V2 backgroundPosition = new V2();

	private Engine engine;
	private Player player;
	private MissionManager missionManager;
	private MusicHandler musicHandler;
	private WingMates wingMates;
	private QueenBirthHandler queenBirthHandler;
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	/**
	 * Reused at the end of every stage. reset clears the previous values before they are added
	 * again.
	 */
	private StateResult result = new StateResult(10);
	private Script nullScript = new Script();
	/**
	 * Reusable templates whose position, animation or both are rewritten before each addObject.
	 */
	private GameObject pickupInit = new GameObject();
	private GameObject enemyShotInit = new GameObject();
	private BulletPatternInitVariables bulletPatternInitVariables = new BulletPatternInitVariables();
	/**
	 * Loaded once in the constructor. Pattern numbers and shot types index these directly, so
	 * values outside 0..9 throw.
	 */
	private BulletPatternSequence[] bulletPatternSequences = new BulletPatternSequence[NUM_BULLET_PATTERNS];
	private Script[] bulletScripts = new Script[NUM_BULLET_PATTERNS];
	private String[] stageScenes = new String[NUM_STAGES];
	private String[] bossNames = new String[NUM_STAGES];

	/**
	 * A zero-based index into the stage tables, so stage 0 plays stage_1.s2d.
	 */
	private int stage;
	/**
	 * False between stages and after a stage ends, so callbacks that arrive then change nothing.
	 */
	private boolean active;
	private boolean hasBoss;
	private boolean bossKilled;
	private boolean gameOver;

	public Playing(Engine engine, BeastSTG beastSTG, SingleVoicePlayer singleVoicePlayer, GameObjectPropertiesCollection gopc,
			Font font, Player player, LayerList shadowLayers, MissionManager missionManager, BeastiaryManager beastiaryManager,
			LayerList wingmateShadowLayers, MusicHandler musicHandler) {
		this.engine = engine;
		this.player = player;
		this.missionManager = missionManager;
		this.musicHandler = musicHandler;
		// ShipSelect fires with the wingmates before the first stage, so they exist from here on.
		wingMates = new WingMates(engine, player, backgroundPosition, wingmateShadowLayers);
		player.setWingMates(wingMates);
		player.setBackgroundPosition(backgroundPosition);
		queenBirthHandler = new QueenBirthHandler(engine);

		pickupInit.setProperties(gopc.get("pickups.g2d"));
		pickupInit.relative.value = RelativeType.WORLD;
		enemyShotInit.setProperties(gopc.get("enemy_shot.g2d"));
		enemyShotInit.relative.value = RelativeType.WORLD;
		for (int i = 0; i < NUM_BULLET_PATTERNS; i++) {
			bulletPatternSequences[i] = engine.getBulletPatternSequenceCollection().get("bullet_pattern_" + i + ".b2s");
			bulletScripts[i] = engine.getScriptCollection().get("enemy_shot_" + i + ".txt");
		}
		for (int i = 0; i < NUM_STAGES; i++) {
			stageScenes[i] = "stage_" + (i + 1) + ".s2d";
			bossNames[i] = "boss_" + (i + 1) + ".g2d";
		}
	}

	@Override
	public void init(Engine engine, StateResult result) {
		stage = result.get(BeastSTG.RESULT_STAGE);
		// Objects and bullet patterns left from the previous stage are cleared before the new
		// scene loads.
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene(stageScenes[stage], gotkto);
		missionManager.setTotalNumberOfObjectsOnScreen(engine.getScene());
		// A stage needs a boss kill only if its scene places at least one object of that stage's
		// boss.
		hasBoss = engine.getScene().getNumOfObject(bossNames[stage]) > 0;
		bossKilled = false;
		gameOver = false;

		// The stage starts at the bottom of its map, horizontally centred on the 320 wide play area.
		backgroundPosition.x = 160 - BeastSTG.SCREEN_HALF_WIDTH;
		// y starts at the map height minus 352. For example, a map 2000 high starts at 1648 and,
		// at 0.5 per frame, reaches 0 after 3296 frames.
		backgroundPosition.y = engine.getScene().getMap().getHeight() - 352;
		player.init(BeastSTG.SCREEN_HALF_WIDTH, result.get(BeastSTG.RESULT_RESET) == 1, result.get(BeastSTG.RESULT_SHIP), stage);
		// Slot 3 is only present after a "Bonus X Held" award.
		if (result.get(BeastSTG.RESULT_PEARL_MULTIPLIER) != -1) {
			player.pearlX = result.get(BeastSTG.RESULT_PEARL_MULTIPLIER);
		}

		// Songs rotate over three tracks, so stage index 4 plays GAMEPLAY_SONG_1 + 1.
		int song = MusicHandler.GAMEPLAY_SONG_1 + stage % 3;
		musicHandler.stopUnless(song);
		musicHandler.play(song);
		active = true;
	}

	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		if (!active) {
			return;
		}
		// Wingmates and the queen birth handler advance on every active frame, including the frame
		// a stage ends.
		wingMates.update();
		queenBirthHandler.update();
		// Game over is checked before scrolling, so the first active frame after the last death
		// goes to the title state.
		if (gameOver) {
			active = false;
			stateManager.change(BeastSTG.STATE_TITLE, null);
		} else if (backgroundPosition.y > 0) {
			backgroundPosition.y -= SCROLL_SPEED;
		} else if (!hasBoss || bossKilled) {
			// active turns false first, so callbacks that arrive after the change of state are
			// ignored.
			active = false;
			this.result.reset();
			this.result.add(BeastSTG.RESULT_SHIP, player.ship);
			this.result.add(BeastSTG.RESULT_STAGE, stage);
			this.result.add(BeastSTG.RESULT_PEARL_MULTIPLIER, player.pearlX);
			this.result.add(BeastSTG.RESULT_PEARLS, player.pearls);
			this.result.add(BeastSTG.RESULT_LIVES, player.lives);
			this.result.add(BeastSTG.RESULT_BOMBS, player.bombs);
			// Only status 2 from the mission manager counts as complete. Any other status is
			// stored as 0.
			this.result.add(BeastSTG.RESULT_MISSIONCOMPLETE, missionManager.getFullfillmentStatus() == 2 ? 1 : 0);
			this.result.add(BeastSTG.RESULT_MISSIONREWARDTYPE, missionManager.getMissionType().getType());
			this.result.add(BeastSTG.RESULT_MISSIONVALUE, missionManager.getMissionType().getValue());
			stateManager.change(BeastSTG.STATE_BONUSCOUNT, this.result);
		}
	}

	public void mainCharacterUpdate(int character, WindowInputHelper inputAdapter, Engine engine) {
		// Only controller 0 steers the ship.
		if (character == 0 && active) {
			player.update(inputAdapter, backgroundPosition);
		}
	}

	public void objectCreated(GameObject gameObject) {
		if ("queen_birth_1.g2d".equals(gameObject.propertiesName)) {
			queenBirthHandler.init(gameObject.position, stage);
		}
	}

	/**
	 * gameObject1 is the one hit: the ship or a wingmate. A pickup it touches is collected and
	 * removed; an enemy or enemy shot on the ship kills it unless it is still invulnerable.
	 */
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		if (!active) {
			return false;
		}
		// Type 5 is the layer objectDead spawns drops into, so any contact with one counts as
		// collecting it.
		if (gameObject2.objectType == 5) {
			int animation = gameObject2.animationRunnerVariables.animation;
			if (animation == PICKUP_WINGMATE_ANIMATION) {
				// The wingmate pickup adds a wingmate for the current ship at the pickup's world
				// position. Every other pickup animation goes to player.pickup with a screen
				// position.
				wingMates.add(gameObject2.getPositionsInWorldSpace(backgroundPosition), player.ship);
			} else {
				player.pickup(animation, gameObject2.getScreenSpacePosition(backgroundPosition));
			}
			gameObject2.remove();
			return false;
		}
		// Only the ship itself can be hurt, so a hit on a wingmate returns false.
		return gameObject1 == player.mainObject && !player.isUndeadly();
	}

	public void objectDead(GameObject go, Engine e) {
		if (!active) {
			return;
		}
		if (go == player.mainObject) {
			// The player decides whether lives remain, and update then acts on gameOver at its
			// next active frame.
			gameOver = player.playerDeadIsItGameOver(BeastSTG.SCREEN_HALF_WIDTH);
		} else if (go.objectType == 0) {
			player.addScore(go.score);
			missionManager.missionObjectKilled(go.propertiesName);
			if (bossNames[stage].equals(go.propertiesName)) {
				bossKilled = true;
			}
			// Vires drops its source of power, the cage its pearls; every other beast one pearl.
			if ("medium_1.g2d".equals(go.propertiesName)) {
				pickupInit.animationRunnerVariables.animation = Player.PICKUP_POWER_ANIMATION;
			} else if ("cage.g2d".equals(go.propertiesName)) {
				pickupInit.animationRunnerVariables.animation = Player.PICKUP_PEARL_BIG_ANIMATION;
			} else {
				pickupInit.animationRunnerVariables.animation = Player.PICKUP_PEARL_ANIMATION;
			}
			// The drop appears at the killed object's world position, in pickup layer 5.
			pickupInit.position.init(go.getPositionsInWorldSpace(backgroundPosition));
			engine.gameObjectManager.addObject(5, pickupInit, nullScript);
		}
	}

	/**
	 * Killed enemies are dead when removed; only those that left unkilled reach the mission.
	 */
	public void objectRemoved(GameObject gameObject) {
		// Killed enemies are skipped because objectDead has already reported them to the mission
		// manager.
		if (active && gameObject.objectType == 0 && !gameObject.dead) {
			missionManager.missionObjectRemoved(gameObject.propertiesName);
		}
	}

	/**
	 * Beasts emit and fire bullet patterns only while they are on the screen.
	 */
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return !createdBy.outsideCamera;
	}

	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		return !bulletPatternInitVariables.gameObject.outsideCamera;
	}

	public void fireBulletPattern(int bulletPattern, GameObject gameObject) {
		// The shared init variables are rewritten on every call, and the pattern starts at the
		// firing object's position with angle 0.
		bulletPatternInitVariables.angle = 0;
		bulletPatternInitVariables.bulletPatternSequence = bulletPatternSequences[bulletPattern];
		bulletPatternInitVariables.gameObject = gameObject;
		bulletPatternInitVariables.position.init(gameObject.position);
		engine.gameObjectManager.emitBulletPattern(bulletPatternInitVariables, false);
	}

	public Script getBulletPatternScript(int type) {
		return bulletScripts[type];
	}

	public GameObject getBulletPatternGameObject(int type, float x, float y) {
		// x and y are relative to the view and are turned into world space by adding the scroll.
		// For example, y 40 with the background at 1000 gives 1040.
		enemyShotInit.position.x = backgroundPosition.x + x;
		enemyShotInit.position.y = backgroundPosition.y + y;
		// The shot type picks the animation of enemy_shot.g2d.
		enemyShotInit.animationRunnerVariables.animation = type;
		return enemyShotInit;
	}

	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		return player.getMainObject();
	}

	public V2 getPlayerPosInScreenSpace() {
		// Returns the ship's own position object rather than a new V2.
		return player.getMainObject().position;
	}

	public int getCurrentStage() {
		return stage;
	}

	@Override
	public void draw(Engine engine) {
		player.draw(engine);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex) {}
}
