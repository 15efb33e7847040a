/*
 * Keeps only the size of area, not its position. Area (10,20)-(110,70) gives a 100 by 50 box, and
 * draw(0,0) centres the image at (50,25), scaled to that size.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.Image2D;

/**
 * A translucent box of the size of area, drawn with its top left at the given point.
 */
public class FadedSquare {

	private Image2D image;
	private float width, height;
	private float alpha;
	private float z;

	public FadedSquare(Image2D image, V4 area, float alpha, float z) {
		this.image = image;
		width = area.x1 - area.x0;
		height = area.y1 - area.y0;
		this.alpha = alpha;
		this.z = z;
	}

	public void draw(int x, int y) {
		image.draw(x + width / 2, y + height / 2, 0, 0, 0, 1, 1, alpha, width / image.getWidth(), height / image.getHeight(), z, 1, 1, 1, false);
	}
}
