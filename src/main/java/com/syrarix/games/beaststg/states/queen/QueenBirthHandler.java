/*
 * Spawns a ring of shield objects around a point and spins it outward on each update. init takes
 * the position, resets the counter and adds one object per slot from a shared template, recording
 * each id. update then places every slot still alive on a circle whose radius grows by one per
 * update up to 60, while the counter also rotates the ring. Slots whose object was removed or
 * reused are skipped, so the ring can thin out.
 */
package com.syrarix.games.beaststg.states.queen;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class QueenBirthHandler {
	
	public final static int NUM_IN_SHIELD = 16;
	public final static int DIST_FROM_QUEEN = 60;
	
	private Engine engine;
	private GameObject queenBirthInit;
	private int counter;
	/**
	 * shields and shieldId run in parallel: the id stored at spawn time shows later whether the
	 * pooled object in a slot is still the same one.
	 */
	private GameObject [] shields = new GameObject [NUM_IN_SHIELD]; 
	private int [] shieldId = new int [NUM_IN_SHIELD];
	private Script nullscript = new Script ();
	private V2 queenPosition = new V2 ();
	
	public QueenBirthHandler (Engine engine) {

		this.engine = engine;
		queenBirthInit = new GameObject();
		queenBirthInit.setProperties(engine.getGameObjectPropertiesCollection().get("queen_birth_shield.g2d"));
		queenBirthInit.relative.value = RelativeType.WORLD;
		queenBirthInit.autoClipPadding = 120;
		
	}

	public void init(V2 position, int stage) {
		
		queenPosition.init (position);
		
		counter = 0;
		queenBirthInit.position.init(position);
		
		for (int c=0; c<NUM_IN_SHIELD; c++) {
			shields[c] = engine.gameObjectManager.addObject(0, queenBirthInit, nullscript);
			// A full pool leaves the slot null, and isStillActive treats that slot as gone.
			if (shields[c] != null) shieldId[c] = shields[c].id;
		}
	}
	
	public void update() {
		
		for (int c=0; c<NUM_IN_SHIELD; c++) {
			if (isStillActive(c) == true) {
				float dist;
				float angle;
				
				// The slots are spaced 22.5 apart (0, 22.5, ... 337.5).
				angle = c * 22.5f;
				// the ring grows outwards from the queen until it reaches its full radius
				if (counter < DIST_FROM_QUEEN) dist = counter; else dist = DIST_FROM_QUEEN;
				
				// Example: at counter 30, slot 4 uses angle 30 + 90 = 120 with radius 30; from
				// counter 60 on, the radius stays 60.
				float x = StaticHolder.math.sin(counter + angle) * dist;
				float y = StaticHolder.math.cos(counter + angle) * dist;

				shields[c].position.x = queenPosition.x + x;
				shields[c].position.y = queenPosition.y + y;

			}
			
		}
		counter++;		
	}
	
	private boolean isStillActive (int i) {
		
		if (shields[i] == null) return false;
		if (shields[i].active == false) return false;
		if (shields[i].id != shieldId[i]) return false;
		if (shields[i].dead == true) return false;
			
		return true;		
	}
	
	
}
