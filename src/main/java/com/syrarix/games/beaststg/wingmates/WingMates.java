/*
 * Manages a fixed group of four wingmates that share one power level. The constructor builds them
 * from one shared property set, which gets a shadow, with mirrored left and right offsets and
 * angles. add fills the first free slot; once all four are out, it raises power to at most 5 and
 * after that grants bonus pearls. update and fire pass the camera and the power to every wingmate,
 * and reCreate respawns as many as were active at a new position.
 */
package com.syrarix.games.beaststg.wingmates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.Player;

public class WingMates {

	private Player player;
	private V2 camera;	
	
	private WingMate[] wingmates;
	private int power;
	
	public WingMates (Engine engine, Player player, V2 camera, LayerList shadowLayers) {
		
		this.player = player;
		this.camera = camera;
		
		V2 [] offset = new V2 [4];
		offset[0] = new V2(-24, 24);
		offset[1] = new V2(24, 24);
		offset[2] = new V2(-34, 44);
		offset[3] = new V2(34, 44);
		float [] facing = new float [4];
		facing[0] = -30;
		facing[1] = 30;
		facing[2] = -40;
		facing[3] = 40;
		
		EngineColor color = new EngineColor();
		
		GameObjectProperties properties = engine.getGameObjectPropertiesCollection().get("wingmates.g2d");
		properties.setShadow (0.3f, 4, 4, 0.1f, 1, 1, color, shadowLayers);
		
		wingmates = new WingMate [4];
		wingmates[0] = new WingMate (engine, offset[0], properties, facing[0]);
		wingmates[1] = new WingMate (engine, offset[1], properties, facing[1]);
		wingmates[2] = new WingMate (engine, offset[2], properties, facing[2]);
		wingmates[3] = new WingMate (engine, offset[3], properties, facing[3]);
		
	}
	
	public void add (V2 playerPosition, int shipType) {
		
		// numActive counts the active flags, which a wingmate clears only inside its own update or
		// fire. Example: with power 4 and four wingmates out, a pickup makes power 5 and shows a
		// power text; the next pickup keeps power at 5 and adds one to pearlX.
		if (numActive() != 4) {
			for (int c=0; c<4; c++) {
				if (wingmates[c].active == false) {
					wingmates[c].add(player, playerPosition.x, playerPosition.y, camera, shipType);
					return;
				}
			}
		} else {
			// all wingmates are out, so the pickup raises their power instead
			if (power >= 5) {
				power = 5;
				player.pearlX++;
				player.addBonusXText(player.mainObject.position);
			} else {
				power++;
				player.addPowerText(player.mainObject.position); 
			}
		}
		
	}
	
	public void update () {
		
		for (int c=0; c<4; c++) {
			wingmates[c].update(camera);
		}
		
	}
	
	public int numActive () {
		
		int numActive = 0;
		for (int c=0; c<4; c++) {
			if (wingmates[c].active == true) {
				numActive++;
			}
		}
		return numActive;
		
	}
	
	public void fire() {
		
		for (int c=0; c<4; c++) {
			wingmates[c].fire(camera, power);
		}
		
	}
	
	public void clear () {
		
		for (int c=0; c<4; c++) {
			wingmates[c].active = false;
		}
		power = 0;
		
	}
	
	public void reCreate (V2 playerPosition, int shipType) {
		
		int activeGoing = numActive();
		// clear also resets power to 0, so reCreate keeps the number of wingmates but loses the
		// power level.
		clear();
		for (int c=0; c<activeGoing; c++) {
			add(playerPosition, shipType);
		}
		
	}

	/**
	 * Returns the active count whatever the ship type.
	 */
	public int numBulletsPerBurst(int shipType) {
		return numActive();
	}
	
}
