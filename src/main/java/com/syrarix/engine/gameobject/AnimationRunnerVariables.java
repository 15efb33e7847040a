/*
 * Advances an object's frame within its current animation, one step every animationSpeed updates,
 * and raises wrapped when the animation comes back round, which the manager uses to finish a dead
 * object.
 */
package com.syrarix.engine.gameobject;

/**
 * Which animation of its definition an object shows, and how far it has got.
 */
public class AnimationRunnerVariables {

	public int animation;
	int frame, timer;
	/** True for the frame in which the animation got back to its first image. */
	boolean wrapped;

	/** Selects an animation and restarts it. Writing animation directly keeps the position. */
	public void setAnimation(int index) {
		animation = index;
		frame = 0;
		timer = 0;
	}

	void update(GameObjectProperties p) {
		wrapped = false;
		int[] frames = p.getAnimation(animation);
		if (frames == null) {
			// A definition without animations counts as wrapped at once, so a dead object of it is
			// removed on its next update.
			wrapped = true;
			return;
		}
		// Example: speed 3 steps the frame on every third update; the modulo matches the wrapping
		// that getAnimation applies.
		if (++timer >= p.animationSpeed[animation % p.numAnimations]) {
			timer = 0;
			if (++frame >= frames.length) {
				frame = 0;
				wrapped = true;
			}
		}
	}
}
