/*
 * Caches images in parallel name and image arrays of 256 slots, matched by a linear equals scan
 * over the paths loaded so far.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;

/**
 * Loads each image once by its path and caches it.
 */
public class ImageCollection {

	private static final int MAX_IMAGES = 256;
	private Resources resources;
	private String[] names = new String[MAX_IMAGES];
	private Image2D[] images = new Image2D[MAX_IMAGES];
	private int size;

	public ImageCollection(Resources resources) {
		this.resources = resources;
	}

	public Image2D getImage(String path) {
		for (int i = 0; i < size; i++) {
			if (names[i].equals(path)) {
				return images[i];
			}
		}
		// Whatever loadImage returns for a path is cached, so that path is never asked for again.
		names[size] = path;
		images[size] = resources.loadImage(path);
		return images[size++];
	}
}
