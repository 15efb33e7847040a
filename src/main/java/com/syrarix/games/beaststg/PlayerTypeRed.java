/*
 * Fires the red ship's burst as five shots from one reused template object. Each lane reads its
 * shot level from its own table, and that level sets both the shot's energy and its animation.
 * fire checks for free slots in layer 3 before spawning anything and refuses the whole burst when
 * there is no room.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.wingmates.WingMates;

/**
 * The red ship: a fanned spread of five shots, and wingmates that fire at their own angles.
 */
public class PlayerTypeRed implements PlayerType {

	/**
	 * Shot animation per shot level 0..5, skipping 1 as the blue ship does.
	 */
	private int[] shotAnimation = {0, 2, 3, 4, 5, 6};
	/**
	 * Indexed by main shot power 0..15, giving a shot level 0..5 per lane. The outer lanes lead,
	 * the middle lane trails.
	 */
	private int[] mainShotPowerOuter = {0,1,1,1,2,2,2,3,3,3,4,4,4,5,5,5};
	private int[] mainShotPowerBetween = {0,0,1,1,1,2,2,2,3,3,3,4,4,4,5,5};
	private int[] mainShotPowerMiddle = {0,0,0,1,1,1,2,2,2,3,3,3,4,4,4,5};
	/**
	 * Energy per shot level. For example, power 7 puts the outer lanes at level 3 (55), the
	 * between lanes at level 2 (50) and the middle lane at level 2 (50).
	 */
	private int[] mainShotPowerEnergy = {40,45,50,55,60,65};
	/**
	 * A single template whose fields are rewritten before every shot.
	 */
	private GameObject mainBulletProps = new GameObject();
	private GameObject mainBulletObject;
	private Script nullScript = new Script();
	private Engine engine;
	private Image2D hudShip, hudBomb;

	public PlayerTypeRed(Engine engine, Image2D hudShip, Image2D hudBomb) {
		this.engine = engine;
		this.hudShip = hudShip;
		this.hudBomb = hudBomb;
		mainBulletProps.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		// The template is set in screen space, and each spawned shot is then switched to world
		// space against the background position.
		mainBulletProps.relative.value = RelativeType.SCREEN;
	}

	public boolean fire(GameObject mainObject, V2 backgroundPosition, int mainShotPower, WingMates wingmates) {
		// Same room check as the blue ship, with the angled wingmates of ship type 1.
		if (!engine.gameObjectManager.hasFreeSpots(3, wingmates.numBulletsPerBurst(1)+5)) {
			return false;
		}
		// A positive spread turns a shot to the left, as WingMate turns 90 plus its rotation.
		fireSingleShot(mainObject, 0, 0, backgroundPosition, mainShotPowerMiddle[mainShotPower]);
		fireSingleShot(mainObject, -5, 8, backgroundPosition, mainShotPowerBetween[mainShotPower]);
		fireSingleShot(mainObject, 5, -8, backgroundPosition, mainShotPowerBetween[mainShotPower]);
		fireSingleShot(mainObject, -9, 16, backgroundPosition, mainShotPowerOuter[mainShotPower]);
		fireSingleShot(mainObject, 9, -16, backgroundPosition, mainShotPowerOuter[mainShotPower]);
		wingmates.fire();
		return true;
	}

	private void fireSingleShot(GameObject mainObject, float x, float spread, V2 backgroundPosition, int power) {
		mainBulletProps.position.x = mainObject.position.x + x;
		// Shots start 12 pixels above the ship, half a unit below its z.
		mainBulletProps.position.y = mainObject.position.y - 12;
		mainBulletProps.z = mainObject.z - 0.5f;
		mainBulletProps.rotation = spread;
		mainBulletProps.movement.speed = 12;
		// The sprite rotation and the movement angle both take the spread, so the sprite faces its
		// flight. For example, the outer lane at x -9 flies at angle 106.
		mainBulletProps.movement.angle = 90 + spread;
		mainBulletProps.energy = mainShotPowerEnergy[power];
		mainBulletObject = engine.gameObjectManager.addObject(3, mainBulletProps, nullScript);
		if (mainBulletObject != null) {
			// This runs only when addObject returned an object. On null that one shot is skipped
			// while the rest of the burst still fires.
			mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject, backgroundPosition);
			mainBulletObject.autoClipCounter = 0;
			mainBulletObject.animationRunnerVariables.setAnimation(shotAnimation[power]);
		}
	}

	public int getSmartBombAnimation() {
		return 1;
	}

	/**
	 * The red ship's animations follow the blue ones in main.g2d: idle, left and right are 3..5,
	 * up is 6.
	 */
	public int getAnimation(int type) {
		return type == Player.PLAYER_ANIMATION_UP ? 6 : type + 3;
	}

	public Image2D getHudShip() {
		return hudShip;
	}

	public Image2D getHudBomb() {
		return hudBomb;
	}
}
