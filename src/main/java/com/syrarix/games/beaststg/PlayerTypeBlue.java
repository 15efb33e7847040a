/*
 * Defines the blue ship for Player: its five-bullet main shot, its animation indices and its HUD
 * images. fire first checks that group 3 has room for the wingmates' burst plus five shots. It
 * then fires a middle shot, two shots at ±5 and two at ±9, and lets the wingmates fire. Each
 * shot's level (0 to 5) is looked up from its own table by mainShotPower, and that level sets the
 * bullet's energy and animation.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class PlayerTypeBlue implements PlayerType {
	
	/**
	 * Animation indices for shot levels 0 to 5. Index 1 is not used.
	 */
	private static final int MAIN_SHOT_0_ANIMATION = 0;
	private static final int MAIN_SHOT_1_ANIMATION = 2;
	private static final int MAIN_SHOT_2_ANIMATION = 3;
	private static final int MAIN_SHOT_3_ANIMATION = 4;
	private static final int MAIN_SHOT_4_ANIMATION = 5;
	private static final int MAIN_SHOT_5_ANIMATION = 6;

	private GameObject mainBulletObject;
	private Script nullScript = new Script();
	/**
	 * Per-position level tables indexed by mainShotPower 0 to 15. The middle shot upgrades first
	 * and the outer shots last. For example, power 1 gives middle 1, between 0 and outer 0, and
	 * power 15 gives 5 for all three.
	 */
	private int[] mainShotPowerOuter = {0,0,0,1,1,1,2,2,2,3,3,3,4,4,4,5};
	private int[] mainShotPowerBetween = {0,0,1,1,1,2,2,2,3,3,3,4,4,4,5,5};
	private int[] mainShotPowerMiddle = {0,1,1,1,2,2,2,3,3,3,4,4,4,5,5,5};
	/**
	 * Bullet energy per level, from 50 at level 0 to 75 at level 5.
	 */
	private int[] mainShotPowerEnergy = {50,55,60,65,70,75};
	private GameObject mainBulletProps = new GameObject();
	private Engine engine;
	private Image2D hudShip, hudBomb;

	public PlayerTypeBlue (Engine engine, Image2D hudShip, Image2D hudBomb) {
		this.engine = engine;
		this.hudShip = hudShip;
		this.hudBomb = hudBomb;
		mainBulletProps.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainBulletProps.relative.value = RelativeType.SCREEN;
	}
		
	
	public boolean fire(GameObject mainObject, V2 backgroundPosition, int mainShotPower, WingMates wingmates) {
		boolean fired = false;
		// When there is not enough room, nothing is fired and false is returned, so Player tries
		// again next frame.
		if (engine.gameObjectManager.hasFreeSpots(3, wingmates.numBulletsPerBurst(0)+5)) {
			// fire
			fireSingleShot(mainObject, 0, 0, backgroundPosition, mainShotPowerMiddle[mainShotPower]);
			fireSingleShot(mainObject, -5, 7, backgroundPosition, mainShotPowerBetween[mainShotPower]);
			fireSingleShot(mainObject, +5, 7, backgroundPosition, mainShotPowerBetween[mainShotPower]);
			fireSingleShot(mainObject, -9, 16, backgroundPosition, mainShotPowerOuter[mainShotPower]);
			fireSingleShot(mainObject, +9, 16, backgroundPosition, mainShotPowerOuter[mainShotPower]);
			wingmates.fire();
			fired = true;
		}
		return fired;
	}

	private void fireSingleShot(GameObject mainObject, float x, float y, V2 backgroundPosition, int power) {
		mainBulletProps.position.x = mainObject.position.x + x;
		// The y offset is reduced by 12. Outer shots (offset 16) therefore start 4 below the
		// ship's y, and the middle shot starts 12 above it.
		mainBulletProps.position.y = mainObject.position.y + y - 12;
		mainBulletProps.z = mainObject.z - 0.5f;
		mainBulletProps.movement.speed = 12;
		mainBulletProps.movement.angle = 90;
		mainBulletProps.energy = mainShotPowerEnergy[power];
		mainBulletObject = engine.gameObjectManager.addObject(3, mainBulletProps, nullScript);
		// addObject may return null, for example when group 3 is full. That shot is then skipped,
		// while the other shots in the burst still go out.
		if (mainBulletObject != null) {
			mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject,backgroundPosition);
			mainBulletObject.autoClipCounter = 0;
			if (power == 0) {
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_0_ANIMATION);
			}
			if (power == 1) {
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_1_ANIMATION);
			}
			if (power == 2) {
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_2_ANIMATION);
			}
			if (power == 3) {
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_3_ANIMATION);
			}
			if (power == 4) {
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_4_ANIMATION);
			}
			if (power == 5) {
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_5_ANIMATION);
			}
		}
	}

	
	public int getSmartBombAnimation() {
		return 0;
	}
	

	/**
	 * The up direction maps to animation 7. Idle, left and right pass through unchanged as 0, 1
	 * and 2.
	 */
	public int getAnimation(int type) {
		if (type == Player.PLAYER_ANIMATION_UP) {
			return 7;
		} else {
			return type;
		}
	}


	public Image2D getHudShip() {
		return hudShip;
	}


	public Image2D getHudBomb() {
		return hudBomb;
	}

}
