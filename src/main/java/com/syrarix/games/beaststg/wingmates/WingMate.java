/*
 * Drives one wingmate that follows the player at a fixed offset and fires shots on request. add
 * spawns its object next to the player. update and fire both call checkAndUpdateActiveStatus
 * first, which drops the wingmate once its own object or the player object is gone. update then
 * steers it toward the offset point and keeps it on screen, while fire spawns a shot whose energy
 * and animation depend on the power level. The owning collection reads the public active flag to
 * find free slots.
 */
package com.syrarix.games.beaststg.wingmates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;

public class WingMate {
	
	public boolean active;

	private GameObject mainBulletProps;	
	private GameObject init;
	private Engine engine;
	private GameObject wingmate;
	private GameObject playerObject;
	/**
	 * Id of the player object at add time; a different id later means the pooled object now
	 * belongs to something else.
	 */
	private int playerId;
	private Script nullscript = new Script(); 
	private Script nullScript = new Script();
	V2 delta = new V2 ();
	V2 tmp = new V2 ();
	private float speed;
	private float deltaSize;
	private V2 offset;
	private GameObject mainBulletObject;

	private int shipType;
	private int [] powerTab = new int [6];
	/**
	 * Indexed by power 0 to 5, together with powerTab: power 3, for example, gives energy 65 and
	 * animation 4.
	 */
	private int [] powerEnergy = {50, 55, 60, 65, 70, 75};
	private float facing;

	public WingMate (Engine engine, V2 offset, GameObjectProperties wingmateProperties, float facing) {
		
		this.engine = engine;
		this.offset = offset;
		this.facing = facing;
		
		mainBulletProps = new GameObject();
		mainBulletProps.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainBulletProps.relative.value = RelativeType.SCREEN;
		
		init = new GameObject();
		init.setProperties(wingmateProperties);
		init.relative.value = RelativeType.WORLD;
		init.autoClipPadding = 32;
		
		powerTab[0] = 0;
		powerTab[1] = 2;
		powerTab[2] = 3;
		powerTab[3] = 4;
		powerTab[4] = 5;
		powerTab[5] = 6;
		
	}
	
	public void add (Player player, float x, float y, V2 camera, int shipType) {
		
		this.shipType = shipType;
		this.playerObject = player.getMainObject();
		playerId = playerObject.id;
		active = true;
		wingmate = engine.gameObjectManager.addObject(2, init, nullscript);
		// With the pool full no wingmate joins, and the slot stays free.
		if (wingmate == null) {
			active = false;
			return;
		}
		
		wingmate.position.x = x;
		wingmate.position.y = y;
		
		// Ship type 0 keeps the wingmate pointing straight; other types use the angle given for
		// this slot.
		if (shipType == 0) {
			wingmate.rotation = 0;
		} else {
			wingmate.rotation = facing;
		}

		wingmate.movement.speed = 0;

		wingmate.toScreenSpace(camera);
	}
	
	private boolean checkAndUpdateActiveStatus () {
		
		if (active == false) return false;
		if (wingmate.active == false) {
			active = false;
			return false;
		}
		
		// the player is gone, so the wingmate drifts off the screen
		if (playerObject.dead == true || playerObject.active == false || playerObject.id != playerId) {
			active = false;
			wingmate.movement.speed = 1.0f;
			wingmate.movement.angle = 90;
			wingmate.movement.acceleration = 0.03f;
			return false;
		}

		return true;
	}
	
	public void update (V2 camera) {
		
		if (checkAndUpdateActiveStatus() == false) return;
		
		tmp.init(playerObject.position);
		tmp.add(offset);
		
		delta.set(wingmate.position, tmp);
		deltaSize = delta.size();
		
		// Within 10 units of the target the wingmate slows by 0.1 per update, and beyond 15 it
		// speeds up by 0.05 to about 2. Between the two its speed is left unchanged, so it does
		// not flip between speeding up and slowing down near the target.
		if (deltaSize < 10) {
			if (wingmate.movement.speed > 0) {
				wingmate.movement.speed -= 0.1f;
				if (wingmate.movement.speed < 0) wingmate.movement.speed = 0;
			}
		}
		
		if (deltaSize > 15) {
			if (wingmate.movement.speed < 2) {
				wingmate.movement.speed += 0.05f;
			}
		}
		
		wingmate.aimAt (playerObject, camera, offset);
		
        // After aiming, the position is clamped to 0..352 vertically and 0..SCREEN_WIDTH
        // horizontally.
        if (wingmate.position.y > 352) {
			wingmate.position.y = 352;
		}
        if (wingmate.position.y < 0) {
			wingmate.position.y = 0;
		}
        if (wingmate.position.x < 0) {
			wingmate.position.x = 0;
		}
        if (wingmate.position.x > BeastSTG.SCREEN_WIDTH) {
			wingmate.position.x = BeastSTG.SCREEN_WIDTH;
		}
        
	}
	
	public void fire (V2 camera, int power) {
		
		if (checkAndUpdateActiveStatus() == false) return;

		// The shot template is refilled from the wingmate on every call, so each shot starts at
		// the wingmate and travels at speed 12 along 90 plus the wingmate's rotation.
		mainBulletProps.position.x = wingmate.position.x;
		mainBulletProps.position.y = wingmate.position.y;
		mainBulletProps.z = wingmate.z;
		mainBulletProps.rotation = wingmate.rotation;
		mainBulletProps.movement.speed = 12;
		mainBulletProps.movement.angle = 90 + wingmate.rotation;
		mainBulletProps.energy = powerEnergy[power];
		mainBulletObject = engine.gameObjectManager.addObject(3, mainBulletProps, nullScript);
		if (mainBulletObject != null) {
			// Only when the pool returned an object is the shot switched to world-relative with
			// the camera and its clip counter reset.
			mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject, camera);
			mainBulletObject.autoClipCounter = 0;
			mainBulletObject.animationRunnerVariables.setAnimation(powerTab[power]);
		}

		
	}
	
}
