/*
 * Counts time down once per update and draws a screen-sized black image. The alpha rises from 0 to
 * 1 in the in phase and falls back to 0 in the out phase. When the in phase reaches zero it
 * notifies the listener, then restarts the count for the out phase; update returns true when that
 * second count reaches zero.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;

/**
 * Darkens the screen to black over the in phase and clears it over the out phase. The image is
 * stretched over the whole screen and tinted black, at depth z.
 */
public class FadeBlackTransition implements Transition {

	private Image2D image;
	private int screenWidth, screenHeight;
	private float z;
	private int time;
	private int initTime;
	/**
	 * 0 during the in phase, 1 during the out phase.
	 */
	private int mode;
	private TransitionListener listener;

	public FadeBlackTransition(Image2D image, int screenWidth, int screenHeight, float z) {
		this.image = image;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.z = z;
	}

	public void transitionIn(int time, TransitionListener listener) {
		this.listener = listener;
		this.time = time;
		initTime = time;
		mode = 0;
	}

	public void transitionOut() {
		time = initTime;
		mode = 1;
	}

	public boolean update(Engine engine) {
		time--;
		if (time == 0) {
			if (mode == 1) {
				return true;
			}
			// The listener runs before the out phase starts, so a state switch happens while the
			// screen is fully black.
			listener.transitionInDone(this, engine);
			transitionOut();
		}
		return false;
	}

	public void draw() {
		// With initTime 20 and time 10, f is 0.5, giving alpha 0.5 in either phase. At time 20 the
		// in phase shows alpha 0, and the out phase shows alpha 1.
		float f = (float) time / initTime;
		float alpha = mode == 0 ? 1 - f : f;
		// The image is centred on the screen and scaled by screen size over image size to cover
		// it.
		image.draw(screenWidth / 2f, screenHeight / 2f, 0, 0, 0, 1, 1, alpha,
				(float) screenWidth / image.getWidth(), (float) screenHeight / image.getHeight(), z, 0, 0, 0, false);
	}
}
