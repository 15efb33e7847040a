/*
 * Cuts the image once into nine sub-images in the constructor. Each draw computes four column
 * edges and four row edges for the target box and stretches every part to fill its cell. Corners
 * stay at image size, because their cells are exactly borderX by borderY.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.V4;

/**
 * A box drawn from an image cut in 3 x 3 parts: corners at their size, edges and middle stretched.
 * The image is cut in thirds; borders is not read (every caller passes null).
 * The form of draw without z draws at the z given here.
 */
public class NinePatchBackground {

	private Image2D[] parts = new Image2D[9];
	private int borderX, borderY;
	/**
	 * Scratch edge arrays reused by every draw.
	 */
	private float[] xs = new float[4];
	private float[] ys = new float[4];
	private float z;

	public NinePatchBackground(Image2D image, V4 borders, float z) {
		this.z = z;
		int w = image.getWidth(), h = image.getHeight();
		// Integer thirds: a 32-pixel-wide image gives borderX 10 and cuts at 0, 10, 22 and 32, so
		// the middle column is 12 pixels wide.
		borderX = w / 3;
		borderY = h / 3;
		int[] cx = {0, borderX, w - borderX, w};
		int[] cy = {0, borderY, h - borderY, h};
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 3; i++) {
				// Parts are stored row by row: 0 is top left, 4 the centre and 8 bottom right.
				parts[j * 3 + i] = image.getSubImage(cx[i], cy[j], cx[i + 1] - cx[i], cy[j + 1] - cy[j]);
			}
		}
	}

	public void draw(int x, int y, int width, int height, float alpha) {
		draw(x, y, z, width, height, alpha);
	}

	/** (x, y) is the top left corner. */
	public void draw(int x, int y, float z, int width, int height, float alpha) {
		xs[0] = x;
		xs[1] = x + borderX;
		// With borderX 10 and width 100 the edges are x, x+10, x+90 and x+100. A 12-pixel middle
		// part is therefore scaled by 80/12.
		xs[2] = x + width - borderX;
		xs[3] = x + width;
		ys[0] = y;
		ys[1] = y + borderY;
		ys[2] = y + height - borderY;
		ys[3] = y + height;
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 3; i++) {
				Image2D part = parts[j * 3 + i];
				float w = xs[i + 1] - xs[i], h = ys[j + 1] - ys[j];
				// image.draw takes a centre, so each cell is drawn at its midpoint.
				part.draw(xs[i] + w / 2, ys[j] + h / 2, 0, 0, 0, 1, 1, alpha, w / part.getWidth(), h / part.getHeight(), z, 1, 1, 1, false);
			}
		}
	}
}
