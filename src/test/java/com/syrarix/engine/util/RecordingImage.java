/*
 * Image2D for tests that draws nothing and instead appends one record per draw call to a static
 * list shared by every instance, including sub-images.
 */
package com.syrarix.engine.util;

import java.util.ArrayList;
import java.util.List;

import com.syrarix.engine.adapters.Image2D;

/** Test image recording its draws: {left, top, alpha, r, g, b, code, z}; a sub-image's code is its font character. */
public class RecordingImage extends Image2D {
	/**
	 * Never cleared here, so a test must clear it before the draws whose indices it reads.
	 */
	public static final List<float[]> draws = new ArrayList<>();
	private int width, height, code;

	public RecordingImage(int width, int height, int code) {
		this.width = width;
		this.height = height;
		this.code = code;
	}

	public int getWidth() { return width; }

	public int getHeight() { return height; }

	public void draw(float x, float y, float offsetX, float offsetY, float rotation, float mirrorX, float mirrorY, float alpha,
			float scaleX, float scaleY, float z, float r, float g, float b, boolean flag) {
		// Records the top-left corner, so x 50, offsetX 0, width 6 and scale 1 give left 47;
		// rotation, mirroring and the flag are not recorded.
		draws.add(new float[] {x - offsetX - width * scaleX / 2, y - offsetY - height * scaleY / 2, alpha, r, g, b, code, z});
	}

	public Image2D getSubImage(int x, int y, int w, int h) {
		// Cells are numbered 16 per row starting at 32: with 6x8 cells, the cell at x 6, y 8 gives
		// 32 + 16 + 1 = 49.
		return new RecordingImage(w, h, 32 + (y / h) * 16 + x / w);
	}
}
