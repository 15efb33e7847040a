/*
 * Records whether an owner's position is in screen or world space and converts it on a change.
 * With camera (100,0), switching SCREEN to WORLD moves (20,5) to (120,5); switching back subtracts
 * the camera again.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;

/**
 * The space an object's position is given in: SCREEN (pixels on the screen) or WORLD (screen plus
 * camera, the game's background position).
 */
public class RelativeType {

	public static final int SCREEN = 0;
	public static final int WORLD = 1;

	public int value = WORLD;

	/**
	 * Converts the owner's position into the new space, so it keeps its place on the screen.
	 */
	public void setNew(int newType, GameObject owner, V2 camera) {
		// Converting only on a real change keeps the camera from being added twice.
		if (newType == value) {
			return;
		}
		if (newType == WORLD) {
			owner.position.add(camera);
		} else {
			owner.position.sub(camera);
		}
		value = newType;
	}
}
