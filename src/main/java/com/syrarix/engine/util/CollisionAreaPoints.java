/*
 * Holds a box's four corners as mutable vectors so they can be built, scaled, rotated and moved in
 * place. createExtremes then caches their axis-aligned bounds for the overlap test. Rotation turns
 * the corners about the origin, so rotate must come before addPos moves the box to the object.
 * createExtremes must follow the last transform.
 */
package com.syrarix.engine.util;

/**
 * The four corners of a collision box (p0 top left, p1 top right, p2 bottom right, p3 bottom left
 * while unrotated) and, after createExtremes, their bounding box.
 */
public class CollisionAreaPoints {

	public V2 p0 = new V2(), p1 = new V2(), p2 = new V2(), p3 = new V2();
	/**
	 * Holds the same V2 objects as p0 to p3, so the loops below change the public fields.
	 * Assigning a new V2 to p0 would leave it out of these loops.
	 */
	private V2[] points = {p0, p1, p2, p3};
	public float minX, minY, maxX, maxY;

	/** pos is the box centre relative to the object, size its width and height. */
	public void set(V2 pos, V2 size) {
		// Example: pos (0,0) and size (10,4) give p0 (-5,-2), p1 (5,-2), p2 (5,2) and p3 (-5,2).
		float w = size.x / 2, h = size.y / 2;
		p0.init(pos.x - w, pos.y - h);
		p1.init(pos.x + w, pos.y - h);
		p2.init(pos.x + w, pos.y + h);
		p3.init(pos.x - w, pos.y + h);
	}

	public void addPos(V2 p) {
		for (int i = 0; i < points.length; i++) {
			V2 v = points[i];
			v.add(p);
		}
	}

	public void subPos(V2 p) {
		for (int i = 0; i < points.length; i++) {
			V2 v = points[i];
			v.sub(p);
		}
	}

	public void multiply(float sx, float sy) {
		for (int i = 0; i < points.length; i++) {
			V2 v = points[i];
			v.x *= sx;
			v.y *= sy;
		}
	}

	/** Rotates the corners about the origin, in degrees as V2.rotate. */
	public void rotate(float angle) {
		for (int i = 0; i < points.length; i++) {
			V2 v = points[i];
			v.rotate(angle);
		}
	}

	public void createExtremes() {
		// overlaps reads only these cached values, so they are stale until this runs again after
		// any transform.
		minX = Math.min(Math.min(p0.x, p1.x), Math.min(p2.x, p3.x));
		maxX = Math.max(Math.max(p0.x, p1.x), Math.max(p2.x, p3.x));
		minY = Math.min(Math.min(p0.y, p1.y), Math.min(p2.y, p3.y));
		maxY = Math.max(Math.max(p0.y, p1.y), Math.max(p2.y, p3.y));
	}

	/** Bounding boxes overlap; touching edges do not count. */
	public boolean overlaps(CollisionAreaPoints o) {
		// Strict comparisons: boxes spanning x 0 to 10 and x 10 to 20 do not overlap.
		return minX < o.maxX && o.minX < maxX && minY < o.maxY && o.minY < maxY;
	}
}
