/*
 * Only the distance matters, so swapping a and b gives the same factor. For example, minLen 50 and
 * maxLen 150 at distance 100 return 0.5.
 */
package com.syrarix.engine.util;

/**
 * A factor from the distance of two points: 0 up to minLen, 1 from maxLen, linear between. The
 * HUD uses it to fade a piece while the ship is near it.
 */
public class PointsDiffInterpolator {

	private V2 diff = new V2();

	public float getFactor(V2 a, V2 b, float minLen, float maxLen) {
		diff.set(a, b);
		float f = (diff.size() - minLen) / (maxLen - minLen);
		return f < 0 ? 0 : f > 1 ? 1 : f;
	}
}
