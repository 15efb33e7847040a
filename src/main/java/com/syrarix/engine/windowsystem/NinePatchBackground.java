package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.V4;

/**
 * A box drawn from an image cut in 3 x 3 parts: corners at their size, edges and middle stretched.
 * borders gives the left, top, right and bottom widths of the cut; null cuts the image in thirds.
 * The form of draw without z draws at the z given here.
 */
public class NinePatchBackground {

	private Image2D[] parts = new Image2D[9];
	private int[] borderX = new int[2];
	private int[] borderY = new int[2];
	private float[] xs = new float[4];
	private float[] ys = new float[4];
	private float z;

	public NinePatchBackground(Image2D image, V4 borders, float z) {
		this.z = z;
		int w = image.getWidth(), h = image.getHeight();
		borderX[0] = borders == null ? w / 3 : (int) borders.x0;
		borderY[0] = borders == null ? h / 3 : (int) borders.y0;
		borderX[1] = borders == null ? w / 3 : (int) borders.x1;
		borderY[1] = borders == null ? h / 3 : (int) borders.y1;
		int[] cx = {0, borderX[0], w - borderX[1], w};
		int[] cy = {0, borderY[0], h - borderY[1], h};
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 3; i++) {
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
		xs[1] = x + borderX[0];
		xs[2] = x + width - borderX[1];
		xs[3] = x + width;
		ys[0] = y;
		ys[1] = y + borderY[0];
		ys[2] = y + height - borderY[1];
		ys[3] = y + height;
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 3; i++) {
				Image2D part = parts[j * 3 + i];
				float w = xs[i + 1] - xs[i], h = ys[j + 1] - ys[j];
				part.draw(xs[i] + w / 2, ys[j] + h / 2, 0, 0, 0, 1, 1, alpha, w / part.getWidth(), h / part.getHeight(), z, 1, 1, 1, false);
			}
		}
	}
}
