/*
 * Scene.update passes each object it creates to appeared, in spawn order, and the array keeps them
 * until size is reset.
 */
package com.syrarix.engine.scene;

import com.syrarix.engine.gameobject.GameObject;

/**
 * Records the first placed objects of a scene that appeared, up to its capacity, so the caller
 * can reach them. Scene.load empties it; objects are pooled, so a recorded object whose id has
 * changed was recycled.
 */
public class GameObjectInitsToKeepTrackOf {

	public GameObject[] objects;
	public int size;

	public GameObjectInitsToKeepTrackOf(int capacity) {
		objects = new GameObject[capacity];
	}

	void appeared(GameObject gameObject) {
		// Objects past the capacity are not recorded.
		if (size < objects.length) {
			objects[size++] = gameObject;
		}
	}
}
