/*
 * Caches fonts by image name: getFont scans the filled slots for the name and returns its Font,
 * else loads the image from the ImageCollection, builds a Font from its cell size and stores it in
 * the next slot.
 */
package com.syrarix.engine.font;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.ImageCollection;

/**
 * Fonts by image name, each made once. The cell size is the image size divided by the font grid.
 */
public class FontCollection {

	private static final int MAX_FONTS = 10;
	private String[] names = new String[MAX_FONTS];
	private Font[] fonts = new Font[MAX_FONTS];
	/**
	 * Count of filled slots; names[i] and fonts[i] always belong together.
	 */
	private int index;
	private ImageCollection images;

	public FontCollection(ImageCollection images) {
		this.images = images;
	}

	public Font getFont(String name) {
		for (int i = 0; i < index; i++) {
			if (name.equals(names[i])) {
				return fonts[i];
			}
		}
		Image2D image = images.getImage(name);
		names[index] = name;
		fonts[index] = new Font(image, image.getWidth() / Font.COLUMNS, image.getHeight() / Font.ROWS);
		return fonts[index++];
	}
}
