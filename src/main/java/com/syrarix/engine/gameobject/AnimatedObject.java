/*
 * Holds up to MAX_PARTS parts in parallel arrays indexed together (name, frame, offset, auto-aim
 * flag), with size counting the filled entries; GameObjectProperties fills them and GameObject
 * draws them.
 */
package com.syrarix.engine.gameobject;

/**
 * The named parts of a definition: extra frames drawn over the object at an offset. A part set to
 * auto-aim turns to face the player.
 */
public class AnimatedObject {

	public static final int MAX_PARTS = 8;

	String[] name = new String[MAX_PARTS];
	int[] frame = new int[MAX_PARTS];
	float[] x = new float[MAX_PARTS], y = new float[MAX_PARTS];
	int[] autoAim = new int[MAX_PARTS];
	int size;

	/** n 1 makes the part face the player, 0 gives it the object's rotation again. */
	public void setAutoAimFor(String partName, int n) {
		for (int i = 0; i < size; i++) {
			if (name[i].equals(partName)) {
				autoAim[i] = n;
			}
		}
	}

	/**
	 * When any part aims, the manager calls aimParts on the object every frame.
	 */
	boolean aims() {
		for (int i = 0; i < size; i++) {
			if (autoAim[i] != 0) {
				return true;
			}
		}
		return false;
	}
}
