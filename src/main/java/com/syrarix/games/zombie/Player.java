/*
 * Owns the player's run state (health, coins, score, multiplier, weapon and ammo) and the game
 * object that moves on the map. newGame resets the run, init puts the torso into a stage, and
 * update then runs once per frame. update moves and clamps the player, moves the camera, and
 * spawns bullets and special-attack parts from template objects. hit, pickup and give change the
 * run state; the shop states read and write the public fields directly.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.SceneMap;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

/**
 * The player: a torso walking the stage in world space (objects are WORLD by default), firing main_bullet.g2d with the equipped
 * weapon and a special attack in all directions. The camera (the background position) follows it.
 * Weapons are numbered as their pickup animations: PICKUP_PISTOL_ANIM, _UZI_ and _SHOTGUN_.
 */
public class Player {

	public static final int WEAPON_NONE = -1;
	public static final String[] WEAPON_NAMES = {"Pistol", "Uzi", "Shotgun"};
	// per weapon: frames between shots, bullets per shot and the ammo a pickup gives
	private static final int[] FIRE_DELAY = {20, 6, 40};
	private static final int[] SHOTS = {1, 1, 5};
	private static final int[] AMMO = {30, 100, 20};
	/**
	 * Indexed by pickupAnim - PICKUP_COIN_ANIM, so the coin animations must be three consecutive
	 * numbers from PICKUP_COIN_ANIM to PICKUP_COIN_GOLD_ANIM.
	 */
	private static final int[] COIN_VALUE = {1, 5, 10};
	public static final int MAX_HEALTH = 100;
	private static final int LARGE_HEALTH = 50, SMALL_HEALTH = 20;
	private static final int HIT_DAMAGE = 20;
	private static final int RECOVER_TIME = 90;
	private static final int SPECIAL_DELAY = 180, SPECIAL_PARTS = 8;
	private static final int MULTIPLIER_MAX = 5;
	private static final int COINS_PER_MULTIPLIER = 10;
	private static final float SPEED = 3, BULLET_SPEED = 12, SPECIAL_SPEED = 6, KNOCK_BACK = 24, SPREAD = 8;

	public int stage, health, coins, score, ammo, multiplier, weapon;
	/**
	 * Per-update countdowns; each action is allowed again only when its counter is back at 0.
	 */
	private int coinChain, recovering, fireDelay, specialDelay;
	private boolean dead;
	/**
	 * Templates: their position and movement are set just before each addObject call that spawns
	 * from them.
	 */
	private GameObject torso = new GameObject();
	private GameObject bullet = new GameObject();
	private GameObject special = new GameObject();
	private GameObject playerObject;
	private Script nullScript = new Script();
	private SoundAdapter shotSound, pickupSound, hurtSound;
	private Zombie zombie;
	private Engine engine;

	public Player(Zombie zombie, GameObjectPropertiesCollection gopc, SoundEffectCollection sounds, ImageCollection images, Engine engine) {
		this.zombie = zombie;
		this.engine = engine;
		torso.setProperties(gopc.get("player_torso.g2d"));
		bullet.setProperties(gopc.get("main_bullet.g2d"));
		special.setProperties(gopc.get("special_attack.g2d"));
		// Aiming scripts and getPosition may ask before the first stage puts the torso in.
		playerObject = torso;
		shotSound = sounds.get("sounds/shot.wav");
		pickupSound = sounds.get("sounds/pickup.wav");
		hurtSound = sounds.get("sounds/player_hurt.wav");
		newGame(1, 0);
	}

	/** A new run from the given stage with the given coins (1 and 0, or the saved ones). */
	public void newGame(int stage, int coins) {
		this.stage = stage;
		this.coins = coins;
		health = MAX_HEALTH;
		score = 0;
		multiplier = 1;
		coinChain = 0;
		weapon = Zombie.PICKUP_PISTOL_ANIM;
		ammo = AMMO[weapon];
	}

	/** Puts the torso into the stage at the world position (x, y). */
	public void init(float x, float y) {
		dead = false;
		recovering = 0;
		fireDelay = 0;
		specialDelay = 0;
		torso.position.init(x, y);
		// From here on, movement, blinking and aiming use the object the manager returned, not the
		// torso template.
		playerObject = engine.gameObjectManager.addObject(2, torso, nullScript);
	}

	public void update(WindowInputHelper input, Engine engine, V2 backgroundPosition) {
		if (dead) {
			return;
		}
		if (recovering > 0) {
			recovering--;
			// blinks while it recovers, and is drawn whole again when it ends
			playerObject.alpha = recovering > 0 && recovering % 8 < 4 ? 0.3f : 1;
			playerObject.fixAlpha();
		}
		// 2 = left, 3 = right, 0 = up, 1 = down
		V2 p = playerObject.position;
		if (input.isPressed(2)) {
			p.x -= SPEED;
			playerObject.mirrored.x = -1;
		}
		if (input.isPressed(3)) {
			p.x += SPEED;
			playerObject.mirrored.x = 1;
		}
		if (input.isPressed(0)) {
			p.y -= SPEED;
		}
		if (input.isPressed(1)) {
			p.y += SPEED;
		}
		SceneMap map = engine.getScene().getMap();
		// Keeps the player inside the map; the clamp's own guard handles a map narrower than its
		// bounds.
		p.x = clamp(p.x, 0, map.width);
		p.y = clamp(p.y, 0, map.height);
		// The camera keeps the player in the middle of the screen, inside the map.
		backgroundPosition.x = clamp(p.x - engine.getScreenWidth() / 2, 0, map.width - engine.getScreenWidth());
		backgroundPosition.y = clamp(p.y - engine.getScreenHeight() / 2, 0, map.height - engine.getScreenHeight());

		if (fireDelay > 0) {
			fireDelay--;
		}
		// Holding fire shoots again as soon as fireDelay is back at 0, so the uzi fires every 6
		// updates and the shotgun every 40.
		if (input.isPressed(4) && fireDelay == 0 && weapon != WEAPON_NONE) {
			fireDelay = FIRE_DELAY[weapon];
			// facing right is angle 180, since angle 0 points along negative x
			float angle = playerObject.mirrored.x < 0 ? 0 : 180;
			for (int i = 0; i < SHOTS[weapon]; i++) {
				// Spreads the shots around the facing angle: for the shotgun, SHOTS / 2 is 2,
				// giving offsets of -16, -8, 0, 8 and 16; a single shot gets offset 0.
				shoot(bullet, angle + (i - SHOTS[weapon] / 2) * SPREAD, BULLET_SPEED);
			}
			shotSound.play(1, false);
			// One ammo is spent per trigger pull, however many bullets it fires. At 0 the weapon
			// is dropped and hasEquipedWeapon turns false.
			ammo--;
			if (ammo == 0) {
				weapon = WEAPON_NONE;
			}
		}
		if (specialDelay > 0) {
			specialDelay--;
		}
		if (input.isPressedUnrepeated(5) && specialDelay == 0) {
			specialDelay = SPECIAL_DELAY;
			for (int i = 0; i < SPECIAL_PARTS; i++) {
				// Integer steps of 360 / 8: the parts fly at 0, 45, 90 and so on up to 315.
				GameObject part = shoot(special, i * 360 / SPECIAL_PARTS, SPECIAL_SPEED);
				if (part != null) {
					part.extraInteger = Zombie.SPECIAL_ATTACK_EXTRA_INTEGER;
				}
			}
		}
	}

	private float clamp(float v, float min, float max) {
		// When max is below min the upper bound becomes min. Example: a map 150 wide on a 192-wide
		// screen gives max -42, so the camera stays at 0.
		return v < min ? min : v > Math.max(min, max) ? Math.max(min, max) : v;
	}

	private GameObject shoot(GameObject template, float angle, float speed) {
		template.position.init(playerObject.position);
		template.movement.angle = angle;
		template.movement.speed = speed;
		return engine.gameObjectManager.addObject(3, template, nullScript);
	}

	/**
	 * A hit from something at x counts only when not recovering: it takes health and knocks back.
	 * Answers whether it took the last health, which makes the engine kill the torso.
	 */
	public boolean hit(float x) {
		if (recovering > 0 || dead) {
			return false;
		}
		// Health may go below 0; the HUD clamps it when shown.
		recovering = RECOVER_TIME;
		health -= HIT_DAMAGE;
		multiplier = 1;
		coinChain = 0;
		// Pushes the player away from x; a hit from exactly the same x pushes right.
		playerObject.position.x += playerObject.position.x < x ? -KNOCK_BACK : KNOCK_BACK;
		hurtSound.play(1, false);
		return health <= 0;
	}

	public void pickup(GameObject pickupObject) {
		// A pickup already queued for removal gives nothing, so touching it again before it goes
		// cannot give twice.
		if (pickupObject.toBeRemoved) {
			return;
		}
		pickupObject.remove();
		pickupSound.play(1, false);
		give(pickupObject.animationRunnerVariables.animation);
	}

	/** What a pickup with this animation gives; the shop sells the same. */
	public void give(int pickupAnim) {
		if (pickupAnim <= Zombie.PICKUP_SHOTGUN_ANIM) {
			// Changing weapon drops the old ammo. Example: the pistol with 5 ammo takes an uzi and
			// has 0 + 100 = 100 ammo; taking a pistol instead gives 5 + 30 = 35.
			if (weapon != pickupAnim) {
				ammo = 0;
			}
			weapon = pickupAnim;
			ammo += AMMO[weapon];
		} else if (pickupAnim == Zombie.PICKUP_LARGE_HEALTH_ANIM) {
			health = Math.min(MAX_HEALTH, health + LARGE_HEALTH);
		} else if (pickupAnim == Zombie.PICKUP_SMALL_HEALTH_ANIM) {
			health = Math.min(MAX_HEALTH, health + SMALL_HEALTH);
		} else if (pickupAnim >= Zombie.PICKUP_COIN_ANIM && pickupAnim <= Zombie.PICKUP_COIN_GOLD_ANIM) {
			coins += COIN_VALUE[pickupAnim - Zombie.PICKUP_COIN_ANIM];
			// Every COINS_PER_MULTIPLIER coins picked up without being hit raise the multiplier.
			coinChain++;
			// Example: a chain of 25 coins gives 1 + 25 / 10 = 3; from 40 coins on, the multiplier
			// stays capped at 5 until a hit resets the chain.
			multiplier = Math.min(MULTIPLIER_MAX, 1 + coinChain / COINS_PER_MULTIPLIER);
		} else if (pickupAnim == Zombie.PICKUP_AMMO_ANIM && weapon != WEAPON_NONE) {
			ammo += AMMO[weapon];
		}
	}

	public void addScore(int score, V2 pos, Zombie zombie) {
		this.score += score * multiplier;
		// The display gets the base score and the multiplier separately, so it can show them as
		// "score x multiplier".
		zombie.addScoreDisplay(score, multiplier, pos);
	}

	public boolean isMultiplierMax() {
		return multiplier == MULTIPLIER_MAX;
	}

	public boolean hasEquipedWeapon() {
		return weapon != WEAPON_NONE;
	}

	public void dead() {
		dead = true;
	}

	public V2 getPosition() {
		// Converted against zombie.position, which the states set to (0, 0) when a scene starts.
		return playerObject.getScreenSpacePosition(zombie.position);
	}

	public GameObject getPlayerObject() {
		return playerObject;
	}
}
