/*
 * Tests a point against a slanted band between y0 and y1 by finding the left edge at the point's
 * height.
 */
package com.syrarix.engine.obstacles;

/**
 * A parallelogram with horizontal top and bottom: its left edge runs from (x0, y0) to (x1, y1),
 * and the right edge is the left edge moved width to the right (a car seen from above at an angle).
 */
public class RhombUnRotatedObstacle extends ObstacleArea {

	public float x0, x1, y0, y1, width;

	@Override
	public boolean contains(float dx, float dy) {
		if (dy < y0 || dy > y1) {
			return false;
		}
		// Example: x0 0, y0 0, x1 10, y1 20, width 30; at dy 10 the left edge is 5, so dx from 5
		// to 35 is blocked.
		float left = x0 + (dy - y0) * (x1 - x0) / (y1 - y0);
		return dx >= left && dx <= left + width;
	}
}
