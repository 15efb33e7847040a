package com.syrarix.engine.obstacles;

/**
 * The ground an obstacle object blocks, relative to its position. One instance may be shared by
 * several definitions, so it holds no per-object state.
 */
public abstract class ObstacleArea {

	/** Whether the point (dx, dy), relative to the obstacle's position, is blocked. */
	public abstract boolean contains(float dx, float dy);
}
