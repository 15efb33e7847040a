/*
 * Checks CollisionArea.check, so that an object's rotation and mirroring move its area the same
 * way whichever object the test starts from.
 */
package com.syrarix.engine.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syrarix.engine.gameobject.GameObject;

public class CollisionAreaTest {

	private static CollisionArea area(float x, float w, float h) {
		CollisionArea ca = new CollisionArea();
		ca.active = true;
		ca.pos.init(x, 0);
		ca.size.init(w, h);
		return ca;
	}

	private static GameObject at(float x, float y) {
		GameObject o = new GameObject();
		o.position.init(x, y);
		return o;
	}

	@Test
	public void rotationAndMirroringAreSeenFromBothObjects() {
		// check uses these static scratch buffers, so they must be set before any check.
		CollisionArea.tmp1 = new CollisionAreaPoints();
		CollisionArea.tmp2 = new CollisionAreaPoints();
		CollisionArea small = area(0, 4, 4);

		// A 100x4 bar turned 45 degrees lies along y = x.
		CollisionArea bar = area(0, 100, 4);
		GameObject turned = at(0, 0);
		turned.rotation = 45;
		// (30,30) lies on the line y = x and so inside the turned bar.
		assertTrue(bar.check(turned, at(30, 30), small));
		// (30,-30) is inside the bar's bounding box, so only the bar's own frame rejects it.
		assertFalse(bar.check(turned, at(30, -30), small));

		// An area 20 to the right moves 20 to the left when the object is mirrored.
		CollisionArea right = area(20, 8, 8);
		GameObject mirrored = at(0, 0);
		mirrored.mirrored.x = -1;
		// With mirrored.x at -1 the area at +20 is checked at -20, so only the left object hits.
		assertTrue(right.check(mirrored, at(-20, 0), small));
		assertFalse(right.check(mirrored, at(20, 0), small));
	}
}
