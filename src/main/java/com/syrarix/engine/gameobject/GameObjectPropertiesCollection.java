/*
 * Caches .g2d definitions in 256 fixed slots, found by a linear scan on each cached definition's
 * name field. A miss loads the rows through Resources and builds the definition with the shared
 * ImageCollection.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Resources;

/**
 * Loads each .g2d object definition once by its name and caches it.
 */
public class GameObjectPropertiesCollection {

	private static final int MAX_PROPERTIES = 256;
	private Resources resources;
	private ImageCollection images;
	private GameObjectProperties[] properties = new GameObjectProperties[MAX_PROPERTIES];
	private int size;

	public GameObjectPropertiesCollection(Resources resources, ImageCollection images) {
		this.resources = resources;
		this.images = images;
	}

	public GameObjectProperties get(String g2dFile) {
		for (int i = 0; i < size; i++) {
			if (properties[i].name.equals(g2dFile)) {
				return properties[i];
			}
		}
		// A miss appends at index size, so entries never move and later gets return the same
		// instance.
		properties[size] = new GameObjectProperties(g2dFile, resources.loadRows(g2dFile), images);
		return properties[size++];
	}
}
