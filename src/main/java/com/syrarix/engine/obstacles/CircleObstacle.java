/*
 * Blocks points strictly inside a circle of the given radius around the obstacle. It compares
 * squared lengths, so no root is taken.
 */
package com.syrarix.engine.obstacles;

public class CircleObstacle extends ObstacleArea {

	private float radius;

	public CircleObstacle(float radius) {
		this.radius = radius;
	}

	@Override
	public boolean contains(float dx, float dy) {
		return dx * dx + dy * dy < radius * radius;
	}
}
