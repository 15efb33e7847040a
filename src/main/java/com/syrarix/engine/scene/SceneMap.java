/*
 * Owns a fixed set of eight LayerProperties created once in the constructor; Scene.load reuses
 * them and clears their images instead of making new ones.
 */
package com.syrarix.engine.scene;

/**
 * Size of a scene in pixels and its background layers, index 0 at the back.
 */
public class SceneMap {

	public static final int LAYERS = 8;

	public int width, height;
	public LayerProperties[] layerProperties = new LayerProperties[LAYERS];

	public SceneMap() {
		for (int i = 0; i < LAYERS; i++) {
			layerProperties[i] = new LayerProperties();
		}
	}

	public int getHeight() {
		return height;
	}
}
