/*
 * Acts as the game's callback for the engine. When the engine is initialized it loads sounds,
 * music, scripts, obstacle shapes and four game states (title, playing, interlude, shop), and
 * after that it routes each frame update, draw and window action to a state manager. The collision
 * and death callbacks branch on each object's properties file name to play hit sounds, switch
 * damage animations, spawn gore, spark and splinter effects, drop pickups, start explosion areas
 * and award score. Effects are spawned by moving a few shared template objects and passing them to
 * the object manager's addObject, then adjusting the object it returns. Stage and coins are read
 * from stored strings at startup and written back by saveProgress.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequence;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.obstacles.CircleObstacle;
import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.obstacles.RhombUnRotatedObstacle;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.util.ZSortStrategyBasedOnY;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.ColorCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.zombie.states.ZombieStateInterlude;
import com.syrarix.games.zombie.states.ZombieStateManager;
import com.syrarix.games.zombie.states.ZombieStatePlaying;
import com.syrarix.games.zombie.states.ZombieStateShop;
import com.syrarix.games.zombie.states.ZombieStateTitle;

/**
 * Implements both the engine callback and the window action listener; createWindows registers this
 * instance with the focus group, so window actions come back to actionFired.
 */
public class Zombie implements EngineCallback, WindowActionListener {

	/**
	 * An object created with this extraInteger is handed to the boss manager in objectCreated and
	 * skips the zombie-kid and barrel setup there.
	 */
	public static final int BOSS_EXTRA_INTEGER = 99;
	/**
	 * When the colliding object carries this extraInteger, a splatter or spark is also spawned at
	 * the midpoint between the two objects.
	 */
	public static final int SPECIAL_ATTACK_EXTRA_INTEGER = 1235;
	/**
	 * Indexed by a large gore part's animation number, so each animation gets its own motion
	 * script. Even slots hold gore.txt and odd slots hold gore45.txt. splatter uses slots 0 to 3
	 * and splinter uses slots 4 to 6, so all seven are reachable.
	 */
	private Script[] goreScripts = new Script[7];
	private ZombieStatePlaying statePlaying;
	private GameObject bulletPatternObject;
	private ZombieStateTitle stateTitle;
	private ZombieStateShop stateShop;
	private ZombieStateInterlude stateInterlude;
	private ZombieStateManager stateManager;
	private BulletPatternSequence[] bulletPatternSequences;
	private BulletPatternInitVariables bulletPatternInitVariables;


	/**
	 * Spawn templates: their position, and for gore parts their angle and speed, are overwritten
	 * before every addObject call that uses them.
	 */
	private GameObject gorePart = new GameObject();
	private GameObject goreLargePart = new GameObject();
	private GameObject sparkPart = new GameObject();
	private Script sparkScript = new Script();
	private GameObject pickup = new GameObject();
	/**
	 * Holds the object most recently returned by addObject, so its animation and relative mode can
	 * be set; every spawn replaces it.
	 */
	private GameObject tmp = new GameObject();
	private Script nullScript = new Script();
	/**
	 * Animation indices in pickups.g2d, passed to pickupSingle and pickupSpread. For example, coin
	 * 6 plus 2 gives gold coin 8 at maximum multiplier.
	 */
	public static final int PICKUP_PISTOL_ANIM = 0;
	public static final int PICKUP_UZI_ANIM = 1;
	public static final int PICKUP_SHOTGUN_ANIM = 2;
	public static final int PICKUP_dead_ANIM = 3;
	public static final int PICKUP_LARGE_HEALTH_ANIM = 4;
	public static final int PICKUP_SMALL_HEALTH_ANIM = 5;
	public static final int PICKUP_COIN_ANIM = 6;
	public static final int PICKUP_COIN_SILVER_ANIM = 7;
	public static final int PICKUP_COIN_GOLD_ANIM = 8;
	public static final int PICKUP_AMMO_ANIM = 9;
	/**
	 * Values read from a breakable container's extraInteger in objectDead to choose its drop; they
	 * are numbered separately from the animation indices above.
	 */
	public static final int PICKUP_COIN_XI = 1;
	public static final int PICKUP_PISTOL_XI = 6;
	public static final int PICKUP_UZI_XI = 4;
	public static final int PICKUP_SHOTGUN_XI = 5;
	public static final int PICKUP_LARGE_HEALTH_XI = 3;
	public static final int PICKUP_SMALL_HEALTH_XI = 2;
	public static final int PICKUP_AMMO_XI = 7;

	/**
	 * With these counts, one splatter call spawns 3 small and 3 large parts (6 objects), while
	 * splinter spawns 7 parts and spark spawns 9.
	 */
	public static final int NUM_GORE_PARTS = 3;
	private GameObject tmp2 = new GameObject();

	public static final int NUM_GORE_LARGE_PARTS = 3;
	public static final int NUM_SPLINTER_PARTS = 7;
	public static final int NUM_SPARK_PARTS = 9;

	private BossManager bossManager;
	private GameObject smartBombObject = new GameObject();
	/**
	 * Filled once in engineInitialized and attached to the one shared explosion object on every
	 * smartBombArea call.
	 */
	private CollisionArea[] smartBombCollisionAreas = new CollisionArea[2];
	private SoundAdapter carExplosionSound;

	/**
	 * Keys under which the states are registered with the state manager; mainCharacterUpdate
	 * drives the player only while STATE_PLAYING is current.
	 */
	public static final int STATE_TITLE = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_INTERLUDE = 2;
	public static final int STATE_SHOP = 3;

	/**
	 * While true, mainCharacterUpdate returns at once and shouldRunShowingWindow reports false; it
	 * is changed through setPaused.
	 */
	boolean gamePaused;

	/**
	 * When true, engineInitialized starts in the playing state instead of the title state.
	 */
	public boolean test = false;

	/**
	 * Scratch object: only its position is set, to the impact midpoint, and then read by splatter
	 * or spark.
	 */
	GameObject tempSplxxObj = new GameObject();
	private Script spreadPickupScript;
	private Script spreadPickupCoinScript;

	/**
	 * Reported to the engine through shouldQuit.
	 */
	public boolean shouldQuitB;

	public V2 screenSizeInTiles = new V2(30, 16);
	private WindowsFocusGroupCollection windowsFocusGroupCollection;

	/**
	 * Background position returned by getBackgroundPosition. Every world-space conversion and
	 * spawn in this class uses this one vector, and it is also passed to the player's update.
	 */
	public V2 position = new V2();
	private V4 clip = new V4();
	public SoundAdapter titleMusic;
	public SoundAdapter introMusic;
	public SoundAdapter stage1Music;
	private Player player;
	private SoundAdapter zombieFlame;
	private SoundAdapter zombieSplatter;
	private SoundAdapter carHit;
	private SoundAdapter fleshHit;
	private Engine engine;

	int aa = 0;

	int fullscreen = 0;
	/**
	 * Filled from stored strings in engineInitialized when both keys exist, and written back by
	 * saveProgress.
	 */
	private ContinueData continueData = new ContinueData();
	private Script goreScript45;
	private Script goreScript;
	private ScoreDisplayManager scoreDisplayManager = new ScoreDisplayManager();

	public Zombie(String pressStartScreenInfoTextCustom, boolean changePressStartScreen) {
		
	}

	@Override
	public void createWindows(WindowCollection windowCollection, Engine engine) {
		ColorCollection colorCollection = new ColorCollection(10);

		// The focus group is created with this class as its listener before the window file is
		// loaded. Focus and the flash are applied afterwards, so they act on the components just
		// loaded.
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(30, this, windowCollection);
		BackgroundCollection backgroundCollection = new BackgroundCollection(10);
		engine.windowLoader.load("windows/diverse.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection, colorCollection);

		windowsFocusGroupCollection.focusFirst();
		Flash flash = new Flash(1, 0, 0);
		windowsFocusGroupCollection.setFocusFlashForAll(flash);
	}

	/**
	 * Order matters here: the player and the boss manager are created before the states, because
	 * the state constructors take them. The state manager picks an initial state only after all
	 * four states are added.
	 */
	@Override
	public void engineInitialized(Engine engine,
			AdapterCollection adapterCollection,
			GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.engine = engine;

		// *****************************************************************************
		// load bullet pattern stuff
		bulletPatternInitVariables = new BulletPatternInitVariables();
		bulletPatternSequences = new BulletPatternSequence[10];
		bulletPatternSequences[0] = engine.getBulletPatternSequenceCollection().get("brute.b2s");
		bulletPatternObject = new GameObject();
		GameObjectProperties ralphProps = gameObjectPropertiesCollection.get("ralph_shot.g2d");
		ralphProps.zSortYOffset = 46;
		EngineColor c = new EngineColor();
		ralphProps.setShadow(0.3f, 0, 43, 0.1f, 1, 1, c);
		bulletPatternObject.setProperties(ralphProps);
		// *****************************************************************************

		carExplosionSound = engine.soundEffectCollection.get("sounds/SoundFX_CarExplosion1.wav");		
		zombieFlame = engine.soundEffectCollection.get("sounds/SoundFX_Flames1.wav");		
		zombieSplatter = engine.soundEffectCollection.get("sounds/SoundFX_ZombieExplosion1.wav");		
		carHit = engine.soundEffectCollection.get("sounds/car_hit.wav");		
		fleshHit = engine.soundEffectCollection.get("sounds/flesh_hit.wav");		


		// Both areas sit at offset 0,0. The first is 194 by 112 and the second is 64 by 60.
		smartBombCollisionAreas[0] = new CollisionArea();
		smartBombCollisionAreas[0].active = true;
		smartBombCollisionAreas[0].pos.x = 0;
		smartBombCollisionAreas[0].pos.y = 0;
		smartBombCollisionAreas[0].size.x = 194;
		smartBombCollisionAreas[0].size.y = 112;

		smartBombCollisionAreas[1] = new CollisionArea();
		smartBombCollisionAreas[1].active = true;
		smartBombCollisionAreas[1].pos.x = 0;
		smartBombCollisionAreas[1].pos.y = 0;
		smartBombCollisionAreas[1].size.x = 64;
		smartBombCollisionAreas[1].size.y = 60;

		player = new Player(this, gameObjectPropertiesCollection, engine.soundEffectCollection, engine.imageCollection, engine);

		introMusic = engine.musicCollection.get("sounds/Z_SludgeTheme1.mp3");
		titleMusic = engine.musicCollection.get("sounds/music.mp3");
		stage1Music = engine.musicCollection.get("sounds/Z_SomethingIsDifferent1.mp3");

		sparkPart.setProperties(gameObjectPropertiesCollection.get("spark.g2d"));
		sparkScript = engine.getScriptCollection().get("spark.txt");

		gorePart.setProperties(gameObjectPropertiesCollection.get("gore_part.g2d"));
		goreLargePart.setProperties(gameObjectPropertiesCollection.get("gore_arm.g2d"));
		goreScript = engine.getScriptCollection().get("gore.txt");
		goreScript45 = engine.getScriptCollection().get("gore45.txt");
		goreScripts[0] = goreScript;
		goreScripts[1] = goreScript45;
		goreScripts[2] = goreScript;
		goreScripts[3] = goreScript45;
		goreScripts[4] = goreScript;
		goreScripts[5] = goreScript45;
		goreScripts[6] = goreScript;

		pickup.setProperties(gameObjectPropertiesCollection.get("pickups.g2d"));

		spreadPickupScript = engine.getScriptCollection().get("spread_pickup.txt");
		spreadPickupCoinScript = engine.getScriptCollection().get("spread_pickup_coin.txt");

		engine.particleEffectManager.load("carexplosion", "particles/Particles_CarExplosion2.txt", 20, 20, engine.imageCollection);

		setupObstaclesForObjects(engine, gameObjectPropertiesCollection);

		bossManager = new BossManager(engine.imageCollection, engine, gameObjectPropertiesCollection);

		// Continue data is restored only when both stored strings exist. If either is missing,
		// hasContinue is not set and no continue text is built.
		String stage = StaticHolder.resources.loadString("zc_stage");
		String coins = StaticHolder.resources.loadString("zc_coins");
		if (stage != null && coins != null) {
			continueData.stage = StaticHolder.resources.parseIntFromString(stage);
			continueData.coins = StaticHolder.resources.parseIntFromString(coins);
			continueData.hasContinue = true;
			continueData.setContinueText();
		}


		// One z-sort strategy instance is shared by the playing state and the shop state.
		ZSortStrategyBasedOnY zSort = new ZSortStrategyBasedOnY(270.0f, 0.5f, 3.5f);

		statePlaying = new ZombieStatePlaying(this, bossManager, scoreDisplayManager, player, engine, zSort);
		stateShop = new ZombieStateShop(this,engine, player, zSort);
		stateTitle = new ZombieStateTitle(this,engine);
		stateInterlude = new ZombieStateInterlude(this,engine, player);
		// Capacity 4 covers the four state keys, 0 to 3, registered below.
		stateManager = new ZombieStateManager(4, engine);
		stateManager.add(STATE_TITLE, stateTitle);
		stateManager.add(STATE_PLAYING, statePlaying);
		stateManager.add(STATE_INTERLUDE, stateInterlude);
		stateManager.add(STATE_SHOP, stateShop);

		if (test) {
			stateManager.set(STATE_PLAYING);
		} else {
			stateManager.set(STATE_TITLE);
		}

	}

	/**
	 * Builds obstacle shapes and attaches them to properties, sharing instances. Crate, cardboard
	 * box and safe share one rhomb; parked car and truck share another; the bus has its own.
	 * Barrels and the enemy types share one CircleObstacle built with 16, and each enemy also gets
	 * obstacleCollisionActive set.
	 */
	private void setupObstaclesForObjects(Engine engine,
			GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		// parked car
		RhombUnRotatedObstacle carParked = new RhombUnRotatedObstacle();
		// This one instance is attached to both car_parked.g2d and truck.g2d below, so changing it
		// changes both.
		carParked.x0 = -103;
		carParked.x1 = -83;
		carParked.y0 = -3;
		carParked.y1 = 37;
		carParked.width = 176;


		// bus
		RhombUnRotatedObstacle bus = new RhombUnRotatedObstacle();
		bus.x0 = -123;
		bus.y0 = -3;
		bus.x1 = -98;
		bus.y1 = 47;
		bus.width = 222;


		// circle
		ObstacleArea coa = new CircleObstacle(16);


		// crate obstacleArea
		RhombUnRotatedObstacle crate = new RhombUnRotatedObstacle();
		// Shared by crate, cardboard box and safe, so a change here affects all three.
		crate.x0 = -32;
		crate.x1 = -23;
		crate.y0 = -8;
		crate.y1 = 10;
		crate.width = 56;

		GameObjectProperties crateO = gameObjectPropertiesCollection.get("crate.g2d");
		crateO.setAsObstacle(crate);

		GameObjectProperties cardboardBox = gameObjectPropertiesCollection.get("cardboard_box.g2d");
		cardboardBox.setAsObstacle(crate);

		GameObjectProperties safe = gameObjectPropertiesCollection.get("safe.g2d");
		safe.setAsObstacle(crate);

		// barrel
		GameObjectProperties barrel = gameObjectPropertiesCollection.get("barrel.g2d");
		barrel.setAsObstacle(coa);

		// car parked
		GameObjectProperties car = gameObjectPropertiesCollection.get("car_parked.g2d");
		car.setAsObstacle(carParked);

		GameObjectProperties truck = gameObjectPropertiesCollection.get("truck.g2d");
		truck.setAsObstacle(carParked);

		GameObjectProperties buss = gameObjectPropertiesCollection.get("bus.g2d");
		buss.setAsObstacle(bus);

		// zombie1
		GameObjectProperties zombie1 = gameObjectPropertiesCollection.get("allen1.g2d");
		zombie1.obstacleCollisionActive = true;
		zombie1.setAsObstacle(coa);
		
		// brute
		GameObjectProperties brute = gameObjectPropertiesCollection.get("brute.g2d");
		brute.obstacleCollisionActive = true;
		brute.setAsObstacle(coa);

		// allen3
		GameObjectProperties zombie3 = gameObjectPropertiesCollection.get("allen3.g2d");
		zombie3.obstacleCollisionActive = true;
		zombie3.setAsObstacle(coa);

		// allen5
		GameObjectProperties zombie5 = gameObjectPropertiesCollection.get("allen5.g2d");
		zombie5.obstacleCollisionActive = true;
		zombie5.setAsObstacle(coa);

		// zombieFast
		GameObjectProperties zombieFast = gameObjectPropertiesCollection.get("zombie_fast.g2d");
		zombieFast.obstacleCollisionActive = true;
		zombieFast.setAsObstacle(coa);

		// ralph
		GameObjectProperties ralph = gameObjectPropertiesCollection.get("ralph.g2d");
		ralph.obstacleCollisionActive = true;
		ralph.setAsObstacle(coa);

		// ralphBoss
		GameObjectProperties ralphBoss = gameObjectPropertiesCollection.get("ralph_boss.g2d");
		ralphBoss.obstacleCollisionActive = true;
		ralphBoss.setAsObstacle(coa);

		// zombieKid
		GameObjectProperties zombieKid = gameObjectPropertiesCollection.get("zombie_kid.g2d");
		zombieKid.obstacleCollisionActive = true;
		zombieKid.setAsObstacle(coa);

		// dog
		GameObjectProperties dog = gameObjectPropertiesCollection.get("dog.g2d");
		// The dog gets obstacleCollisionActive but, unlike the other enemies, no obstacle shape of
		// its own.
		dog.obstacleCollisionActive = true;

	}

	@Override
	public boolean emmiterCreated(int objectType, GameObject object,
			Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return false;
	}

	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		return null;
	}

	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPattern) {
		return true;
	}

	@Override
	public void objectCreated(GameObject object, GameObject createdBy, Engine engine) {
		// Boss objects are recognized only by their extraInteger, so a boss built from zombie_kid
		// or barrel properties would not get the setup below.
		if (object.extraInteger == BOSS_EXTRA_INTEGER) {
			bossManager.bossTime(object);
		} else {

			if ("zombie_kid.g2d".equals(object.propertiesName)) {
				// A zombie kid plays vocal sound 5 only when random() times 4 truncates to 2.
				if ((int)(StaticHolder.math.random() * 4) == 2) {
					statePlaying.vocalSound(5,engine);
				}
			}
			if ("barrel.g2d".equals(object.propertiesName)) {
				// The barrel's start animation comes from random() times 5, truncated. A result of
				// 1 is turned into 0, so animation 1 is never chosen and 0 gets two of the five
				// outcomes.
				int anim = (int)(StaticHolder.math.random() * 5);
				if (anim == 1) {
					anim = 0;
				}
				object.animationRunnerVariables.setAnimation(anim);
			}
		}
	}

	/**
	 * Returns true only from the player-torso branch, and only when player.hit reports a hit;
	 * every other branch returns false. Dispatch is on the properties name of the object that was
	 * hit, except for the pickup branch, which checks what it collided with.
	 */
	@Override
	public boolean collisionOccured(GameObject object, GameObject collidedWith,
			Engine engine) {
		
		boolean hit = false;
		
		// These heavy enemies only play the flesh sound and get the special-attack splatter here;
		// their gore on death is handled in objectDead.
		if ("dog.g2d".equals(object.propertiesName) || "brute.g2d".equals(object.propertiesName) || "ralph_boss.g2d".equals(object.propertiesName)
				|| "zombie_kid.g2d".equals(object.propertiesName)) {
			fleshHit.play(1,false);
			splatterIfHitBySpecialAttack(object,collidedWith);
		} else {
			if ("ralph.g2d".equals(object.propertiesName)) {
				fleshHit.play(1,false);
				// Once energy falls below 600, ralph switches to animation 2, stops moving and
				// gets the empty script. Checking for animation 2 keeps later hits from repeating
				// this.
				if (object.energy < 600 && object.animationRunnerVariables.animation != 2) {
					splatter(object);
					object.animationRunnerVariables.setAnimation(2);
					object.movement.speed = 0;
					object.scriptHolder[0].init(nullScript);
				}
				splatterIfHitBySpecialAttack(object,collidedWith);
			} else if ("pickups.g2d".equals(collidedWith.propertiesName)) {
				player.pickup(collidedWith);
			} else if ("player_torso.g2d".equals(object.propertiesName)) {
				hit = player.hit(collidedWith.position.x);
			} else {
				if ("truck.g2d".equals(object.propertiesName) || "bus.g2d".equals(object.propertiesName) || "lightpole.g2d".equals(object.propertiesName)||
						"safe.g2d".equals(object.propertiesName)) {
					carHit.play(1,false);
					sparkIfHitBySpecialAttack(object,collidedWith);
				}
				
				if ("car_parked.g2d".equals(object.propertiesName)) {
					carHit.play(1,false);
					sparkIfHitBySpecialAttack(object,collidedWith);
					
					// A parked car below 600 energy moves from animation 0 to 2 once; later hits
					// leave its animation alone.
					if (object.energy < 600 && object.animationRunnerVariables.animation == 0) {
						object.animationRunnerVariables.setAnimation(2);
					}
				} else if ("barrel.g2d".equals(object.propertiesName)||"barrel_make_hole_in_wall.g2d".equals(object.propertiesName)) {
					carHit.play(1,false);
				} else {
					// Three-hit zombies step through their animations by 2: 0 to 2 to 4, or 1 to 3
					// to 5. From 4 on, a hit only spawns gore. A hit from an explosion object
					// (extraInteger 9999, set in smartBombArea) jumps straight to animation 7 with
					// the flame sound, and 7 is past 4, so later hits only splatter.
					if (isThreeHitter(object)) {
						fleshHit.play(1,false);
						splatterIfHitBySpecialAttack(object,collidedWith);
						
						int oldA = object.animationRunnerVariables.animation;
						if (oldA < 4) {
							splatter(object);
							if (collidedWith.extraInteger == 9999) {
								zombieFlame.play(1,false);
								object.animationRunnerVariables.setAnimation(7);
							} else {
								object.animationRunnerVariables.setAnimation(oldA + 2);	
							}
						} else {
							splatter(object);
						}
					} else if ("zombie_fast.g2d".equals(object.propertiesName)) {
						splatter(object);
					}
				}
				
			}
		}
		
		
		return hit;
	}

	

	/**
	 * Computes the effect position as A + (B - A) * 0.5 in world space. For example, an object at
	 * (100, 50) hit by something at (120, 70) gives (110, 60).
	 */
	private void splatterIfHitBySpecialAttack(GameObject object,
			GameObject collidedWith) {
		tempSplxxObj.position.init(collidedWith.getPositionsInWorldSpace(getBackgroundPosition()));
		tempSplxxObj.position.sub(object.getPositionsInWorldSpace(getBackgroundPosition()));
		tempSplxxObj.position.mul(0.5f);
		tempSplxxObj.position.add(object.getPositionsInWorldSpace(getBackgroundPosition()));
		
		if (collidedWith.extraInteger == SPECIAL_ATTACK_EXTRA_INTEGER) {
			splatter(tempSplxxObj);
		}
	}
	
	/**
	 * Uses the same midpoint as splatterIfHitBySpecialAttack, but spawns sparks, for hard objects
	 * such as vehicles and the safe.
	 */
	private void sparkIfHitBySpecialAttack(GameObject object,
			GameObject collidedWith) {
		tempSplxxObj.position.init(collidedWith.getPositionsInWorldSpace(getBackgroundPosition()));
		tempSplxxObj.position.sub(object.getPositionsInWorldSpace(getBackgroundPosition()));
		tempSplxxObj.position.mul(0.5f);
		tempSplxxObj.position.add(object.getPositionsInWorldSpace(getBackgroundPosition()));
		
		if (collidedWith.extraInteger == SPECIAL_ATTACK_EXTRA_INTEGER) {
			spark(tempSplxxObj);
		}
	}

	/**
	 * Adding a properties name here gives that zombie type the staged damage animations in
	 * collisionOccured.
	 */
	private boolean isThreeHitter(GameObject object) {
		return "allen1.g2d".equals(object.propertiesName) || "allen3.g2d".equals(object.propertiesName) ||
			"allen5.g2d".equals(object.propertiesName);
	}

	/**
	 * pickupType is an animation index (a PICKUP_*_ANIM value), not an extraInteger value. The
	 * pickup is spawned with the empty script instead of one of the spread scripts that
	 * pickupSpread uses.
	 */
	private void pickupSingle(GameObject object, Engine engine, int pickupType) {
		int animNum = pickupType;

		pickup.position.x = object.getPositionsInWorldSpace(getBackgroundPosition()).x;
		pickup.position.y = object.getPositionsInWorldSpace(getBackgroundPosition()).y;

		tmp = engine.gameObjectManager.addObject(5, pickup, nullScript);
		tmp.animationRunnerVariables.setAnimation(animNum);
		// Marks the new object as world-relative against the shared background position.
		tmp.relative.setNew(RelativeType.WORLD, tmp,getBackgroundPosition());

	}
	
	/**
	 * Spawns number pickups at one spot, each with a spread script. Coins use the coin spread
	 * script normally, but at maximum multiplier they use the general spread script with animation
	 * 6 + 2 = 8. Non-coin types always use the general spread script.
	 */
	private void pickupSpread(GameObject object, Engine engine, int number, int pickupType) {
		for (int i = 0; i < number; i++) {
			int animNum = pickupType;

			pickup.position.x = object.getPositionsInWorldSpace(getBackgroundPosition()).x;
			pickup.position.y = object.getPositionsInWorldSpace(getBackgroundPosition()).y;

			if (pickupType == PICKUP_COIN_ANIM) {
				if (player.isMultiplierMax()) {
					animNum+= 2;
					tmp = engine.gameObjectManager.addObject(5, pickup, spreadPickupScript);
				} else {
					tmp = engine.gameObjectManager.addObject(5, pickup, spreadPickupCoinScript);						
				}
			} else {
				tmp = engine.gameObjectManager.addObject(5, pickup, spreadPickupScript);				
			}
			
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
		}

	}

	/**
	 * Spawns 7 large parts with animations 4 to 6 (random() times 3, truncated, plus 4). Each is
	 * offset by random() times 20 minus 10 on each axis and moved by the gore script at the same
	 * index.
	 */
	private void splinter(GameObject object) {
		zombieSplatter.play(1,false);
		for (int i = 0; i < NUM_SPLINTER_PARTS; i++) {
			int animNum = (int)(StaticHolder.math.random() * 3) + 4;

			goreLargePart.position.x = object.getPositionsInWorldSpace(getBackgroundPosition()).x;
			goreLargePart.position.y = object.getPositionsInWorldSpace(getBackgroundPosition()).y;

			goreLargePart.position.x+=(float)(StaticHolder.math.random() * 20) - 10;
			goreLargePart.position.y+=(float)(StaticHolder.math.random() * 20) - 10;


			tmp = engine.gameObjectManager.addObject(4, goreLargePart, goreScripts[animNum]);
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());

		}
	}
	
	/**
	 * Nine spark parts are spawned 32 above the object's world position, with random offsets. Each
	 * is taken out of z sorting and fixed at z 4, so y-based sorting does not reorder them.
	 */
	private void spark(GameObject object) {
		for (int i = 0; i < NUM_SPARK_PARTS; i++) {
			int animNum = 0;

			sparkPart.position.x = object.getPositionsInWorldSpace(getBackgroundPosition()).x;
			sparkPart.position.y = object.getPositionsInWorldSpace(getBackgroundPosition()).y - 32;

			sparkPart.position.x+=(float)(StaticHolder.math.random() * 20) - 10;
			sparkPart.position.y+=(float)(StaticHolder.math.random() * 20) - 10;


			tmp = engine.gameObjectManager.addObject(4, sparkPart, sparkScript);
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
			tmp.zSortable = false;
			tmp.z = 4;
		}

	}

	/**
	 * Runs in two passes. First come 3 small parts 40 above the object, each with a random angle
	 * (times 360), speed (times 0.9) and animation (times 4, truncated). Then come 3 large parts
	 * at the object's position, whose motion comes from goreScripts at their animation index.
	 * Angle and speed are set on the template before addObject, because addObject receives the
	 * template.
	 */
	private void splatter(GameObject object) {
		zombieSplatter.play(1,false);
		for (int i = 0; i < NUM_GORE_PARTS; i++) {
			gorePart.position.x = object.getPositionsInWorldSpace(getBackgroundPosition()).x;
			gorePart.position.y = object.getPositionsInWorldSpace(getBackgroundPosition()).y - 40;

			gorePart.position.x+=(float)(StaticHolder.math.random() * 20) - 10;
			gorePart.position.y+=(float)(StaticHolder.math.random() * 20) - 10;
			
			gorePart.movement.angle = (float)StaticHolder.math.random() * 360.0f;
			gorePart.movement.speed = (float)StaticHolder.math.random() * 0.9f;

			tmp = engine.gameObjectManager.addObject(4, gorePart, nullScript);

			int animNum = (int)(StaticHolder.math.random() * 4);
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
		}

		for (int i = 0; i < NUM_GORE_LARGE_PARTS; i++) {
			int animNum = (int)(StaticHolder.math.random() * 4);

			goreLargePart.position.x = object.getPositionsInWorldSpace(getBackgroundPosition()).x;
			goreLargePart.position.y = object.getPositionsInWorldSpace(getBackgroundPosition()).y;

			goreLargePart.position.x+=(float)(StaticHolder.math.random() * 20) - 10;
			goreLargePart.position.y+=(float)(StaticHolder.math.random() * 20) - 10;


			tmp = engine.gameObjectManager.addObject(4, goreLargePart, goreScripts[animNum]);
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
		}

	}

	/**
	 * Branches on the dead object's properties name, except for one branch that checks lastHitBy.
	 * That check comes before the barrel branch, so a barrel killed by a hole-in-wall barrel only
	 * shows the particle effect and gets no explosion area or score.
	 */
	@Override
	public void objectDead(GameObject go, Engine engine) {
		if ("main_bullet.g2d".equals(go.propertiesName)) {
			if ("car_parked.g2d".equals(go.lastHitBy.propertiesName) || "barrel.g2d".equals(go.lastHitBy.propertiesName) || 
				"barrel_make_hole_in_wall.g2d".equals(go.lastHitBy.propertiesName)
				|| "crate.g2d".equals(go.lastHitBy.propertiesName) || "bus.g2d".equals(go.lastHitBy.propertiesName)
				|| "lightpole.g2d".equals(go.lastHitBy.propertiesName)
				|| "safe.g2d".equals(go.lastHitBy.propertiesName)
					|| "truck.g2d".equals(go.lastHitBy.propertiesName)
				) {
				go.animationRunnerVariables.animation = 2;
			}
			
			// Every dead main bullet, whatever it hit, is drawn unsorted at z 4.
			go.zSortable = false;
			go.z = 4.0f;
		}else if ("player_torso.g2d".equals(go.propertiesName)) {
			// Six splatters around the torso: two at the spot, two 16 above and two 16 below. The
			// net y change of -16, then +32, then -16 is 0, so the torso is back at its position
			// before player.dead and game over.
			splatter(go);
			splatter(go);
			go.position.y-= 16;
			splatter(go);
			splatter(go);
			
			go.position.y+=32;
			splatter(go);
			splatter(go);
			

			go.position.y-= 16;
			player.dead();
			statePlaying.doGameOver();
		}
		// car_parked
		else if ("car_parked.g2d".equals(go.propertiesName)||"truck.g2d".equals(go.propertiesName)||"bus.g2d".equals(go.propertiesName)) {
			// Vehicles explode at their own position with explosion animation 0, are deactivated,
			// then award score.
			smartBombArea(go, engine,0,0,0);
			go.active = false;
			giveScore(go);
		} 
		else if ("barrel_make_hole_in_wall.g2d".equals(go.lastHitBy.propertiesName)) {
			engine.particleEffectManager.activate("carexplosion", go.position.x, go.position.y - 24, go.z + 0.5f);
		} else if ("barrel.g2d".equals(go.propertiesName)) {
			// Barrels explode 8 above their position with explosion animation 1.
			smartBombArea(go, engine, 0, -8,1);
			giveScore(go);
		}			
		else {
			
			// Breakable containers splinter, then drop by extraInteger. 1 spreads 5 coins; 3 and 2
			// give large and small health; 6, 4 and 5 give pistol, uzi and shotgun. 7 gives ammo
			// if a weapon is equipped, and otherwise spreads 10 coins. Any other value drops
			// nothing.
			if ("cardboard_box.g2d".equals(go.propertiesName) || "crate.g2d".equals(go.propertiesName) || "safe.g2d".equals(go.propertiesName)) {
				splinter(go);
				if (go.extraInteger == PICKUP_COIN_XI) {
					pickupSpread(go, engine, 5,PICKUP_COIN_ANIM);
				} else {
					if (go.extraInteger == PICKUP_LARGE_HEALTH_XI) {
						pickupSingle(go, engine, PICKUP_LARGE_HEALTH_ANIM);
					} else if (go.extraInteger == PICKUP_SMALL_HEALTH_XI) {
						pickupSingle(go, engine, PICKUP_SMALL_HEALTH_ANIM);
					} else if (go.extraInteger == PICKUP_PISTOL_XI) {
						pickupSingle(go, engine, PICKUP_PISTOL_ANIM);
					} else if (go.extraInteger == PICKUP_UZI_XI) {
						pickupSingle(go, engine, PICKUP_UZI_ANIM);
					} else if (go.extraInteger == PICKUP_SHOTGUN_XI) {
						pickupSingle(go, engine, PICKUP_SHOTGUN_ANIM);
					} else if (go.extraInteger == PICKUP_AMMO_XI) {
						if (player.hasEquipedWeapon()) {
							pickupSingle(go, engine, PICKUP_AMMO_ANIM);	
						} else {
							pickupSpread(go, engine, 10,PICKUP_COIN_ANIM);
						}
					}
				}
			}
			
			// Splatters the dog three times, stepping 8 right and 12 down each time. The final -16
			// on x and -24 on y returns it to where it started.
			if ("dog.g2d".equals(go.propertiesName)) {
				splatter(go);
				
				go.position.y+= 12;
				go.position.x+= 8;
				splatter(go);
				
				go.position.y+= 12;
				go.position.x+= 8;
				splatter(go);
				
				go.position.y-= 24;
				go.position.x-= 16;
			}		
			// Reached by every object not handled above, containers and dogs included; giveScore
			// itself limits scoring to objectType 0.
			giveScore(go);
		}
	}

	/**
	 * Only objectType 0 scores. The screen position is worked out on the scratch tmp2, which
	 * copies the dead object's relative mode and position and converts them with the background
	 * position, so the dead object is left unchanged.
	 */
	private void giveScore(GameObject go) {
		if (go.objectType == 0) {
			tmp2.relative.value = go.relative.value;
			tmp2.position.init(go.position);
			tmp2.toScreenSpace(position);
			player.addScore(go.score, tmp2.position,this);
		}
	}

	/**
	 * Starts the car-explosion particles and sound at the object's position plus (x, y). It then
	 * sets up one shared explosion object from the dead object: it gets the shared collision
	 * areas, collisions on, and extraInteger 9999, so collisionOccured treats its hits as fire.
	 * That object is passed to the object manager twice, with argument pairs (30, 200) and (90,
	 * 100).
	 */
	private void smartBombArea(GameObject go, Engine engine, int x, int y,
			int animation) {
		engine.particleEffectManager.activate("carexplosion", go.position.x + x, go.position.y + y, go.z + 0.5f);
		carExplosionSound.play(1,false);

		smartBombObject.init(0, go, nullScript, 0);
		smartBombObject.animationRunnerVariables.animation = animation;
		smartBombObject.collisionAreas = smartBombCollisionAreas;
		smartBombObject.collisionActive = true;
		smartBombObject.extraInteger = 9999;


		engine.gameObjectManager.smartBombArea(30, 200, smartBombObject, 0, smartBombObject, false,getBackgroundPosition());
		engine.gameObjectManager.smartBombArea(90, 100, smartBombObject, 0, smartBombObject, false, getBackgroundPosition());
	}

	@Override
	public void draw(Engine engine) {
		stateManager.draw(engine);
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
	}

	@Override
	public boolean shouldQuit() {
		return shouldQuitB;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData layer) {

		// Background layer 3 is never drawn; every other layer is.
		if (layer.layerIndex == 3) {
			return false;
		}

		return true;
	}

	@Override
	public ColoredCharacterIntArray getText(String key) {

		// Only the continue-game placeholder is resolved; any other key gets null.
		if ("${continue_game_text}".equals(key)) {
			return toCCIA(continueData.continueText);
		} 

		return null;
	}

	private ColoredCharacterIntArray toCCIA(String txt) {
		// Sized to the text length, with every character white.
		ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
		ccia.add(txt, Font.WHITE);
		return ccia;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public void removed(GameObject go, Engine engine) {

	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return player.getPosition();
	}

	@Override
	public Script getBulletPatternScript(int extraInteger) {
		return nullScript;
	}

	@Override
	public GameObject getBulletPatternGameObject(int extraInteger, float tipx, float tipy) {
		// Adds the background position to the tip offset and raises the result by 43. For example,
		// background (200, 0) and tip (10, 100) give (210, 57). The same shared object is returned
		// and overwritten on each call.
		bulletPatternObject.position.x = getBackgroundPosition().x + tipx;
		bulletPatternObject.position.y = getBackgroundPosition().y + tipy - 43;
		bulletPatternObject.z = 4;
		bulletPatternObject.relative.value = RelativeType.WORLD;
		return bulletPatternObject;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject bullet) {
		return player.getPlayerObject();
	}

	@Override
	public V2 getBackgroundPosition() {
		return position;
	}

	@Override
	public V4 getClippingArea() {
		return clip;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return !gamePaused;
	}

	@Override
	public void mainCharacterUpdate(int player, WindowInputHelper inputAdapter, Engine engine) {
		if (gamePaused) {
			return;
		}

		// Only player index 0 is driven, and only in the playing state; the parameter named player
		// hides the field, hence this.player.
		if (player == 0 && stateManager.isState(STATE_PLAYING)) {
			this.player.update(inputAdapter, engine,position);
		}
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] InputAdapters) {
		// The current state does the per-frame work, and the method always returns true.
		stateManager.update(engine, InputAdapters);
		return true;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}

	@Override
	public void energyDecrease(int[] energyDecreses) {
		// Writes 100 into the first two slots, so the array passed in needs at least two entries.
		energyDecreses[0] = 100;
		energyDecreses[1] = 100;
	}

	public void addScoreDisplay(int score, int multiplier, V2 pos) {
		// Forwards to the score display manager, with the position moved to the first argument.
		scoreDisplayManager.add(pos, score, multiplier);

	}

	@Override
	public void gotFocused(WindowComponent label) {

	}

	@Override
	public void gotPressed(WindowButton button, int pressedButton, int controllerIndex) {

	}

	@Override
	public void actionFired(String action, String parameter, int controllerIndex) {
		// Forwarded to whichever state is current when the action fires, so the same action name
		// can lead to different handling in different states.
		stateManager.getState().actionFired(stateManager,engine,action,parameter,controllerIndex);
	}

	public ContinueData getContinueData() {
		return continueData;
	}

	public void setPaused(boolean b) {
		gamePaused = b;
	}

	
	public void saveProgress() {
		// Stores stage and coins as decimal strings under the keys engineInitialized reads back;
		// both keys must be present for a continue to be restored.
		StaticHolder.resources.saveString(continueData.stage + "", "zc_stage");
		StaticHolder.resources.saveString(continueData.coins + "", "zc_coins");
	}

	
	@Override
	public void quickInit() {
		
	}

	@Override
	public void fireBulletPattern(int extraInteger, GameObject object) {
		// Ignores extraInteger and fires from the object's position at angle 0, using one shared
		// init-variables object that each call overwrites.
		bulletPatternInitVariables.angle = 0;
		// Only slot 0 is loaded, so every object fires that sequence.
		bulletPatternInitVariables.bulletPatternSequence = bulletPatternSequences[0];
		bulletPatternInitVariables.gameObject = object;
		bulletPatternInitVariables.position.init(object.position);
		engine.gameObjectManager.emitBulletPattern(bulletPatternInitVariables, false);
	}
}
