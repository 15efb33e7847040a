/*
 * Moves an owner up and down under constant gravity, with y growing downward. A jump sets a
 * negative speed, update adds gravity each frame, and the owner snaps to the ground y once it
 * reaches it.
 */
package com.syrarix.engine.gameobject;

/**
 * Jumping and falling back to the ground, the y the object had when gravity was switched on.
 */
public class GravityRunner {

	public boolean active;
	public float gravity = 0.3f;
	float speed, ground;
	boolean onGround = true;

	/**
	 * Copies only gravity from the source; active is left as it is, and the ground becomes the
	 * owner's current y.
	 */
	public void init(GravityRunner source, GameObject owner) {
		gravity = source.gravity;
		speed = 0;
		ground = owner.position.y;
		onGround = true;
	}

	/** Jumps with the given upward speed; only from the ground unless forced. */
	public void initiateJump(GameObject owner, float value, boolean forced) {
		if (forced || onGround) {
			speed = -value;
			onGround = false;
		}
	}

	/** Lowers the ground by value below the owner, so it falls there; only from the ground unless forced. */
	public void drop(GameObject owner, float value, boolean forced) {
		if (forced || onGround) {
			ground = owner.position.y + value;
			onGround = false;
		}
	}

	void update(GameObject owner) {
		if (!active || onGround) {
			return;
		}
		// Example with gravity 0.3 and a jump of 6: speed reaches 0 after 20 frames, about 57
		// pixels above the ground, and then the owner falls back.
		speed += gravity;
		owner.position.y += speed;
		if (owner.position.y >= ground) {
			owner.position.y = ground;
			speed = 0;
			onGround = true;
		}
	}
}
