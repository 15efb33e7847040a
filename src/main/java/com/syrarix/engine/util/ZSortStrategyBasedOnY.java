package com.syrarix.engine.util;

/**
 * Depth from the screen y (plus the definition's zSortYOffset): y 0 gets zMin, y height gets zMax,
 * so lower objects are drawn in front.
 */
public class ZSortStrategyBasedOnY {

	private float height, zMin, zMax;

	public ZSortStrategyBasedOnY(float height, float zMin, float zMax) {
		this.height = height;
		this.zMin = zMin;
		this.zMax = zMax;
	}

	/**
	 * Not clamped: with height 600, zMin 1 and zMax 3, y 300 gives 2 and y 900 gives 4.
	 */
	public float getZ(float y) {
		return zMin + y / height * (zMax - zMin);
	}
}
