/*
 * FadeBlackTransition implements this interface. TransitionManager calls transitionIn through
 * start, then calls update and draw each frame until update returns true.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

/**
 * Two phases: in covers the screen over time frames and then tells the listener, out uncovers it
 * over the same number of frames.
 */
public interface Transition {

	void transitionIn(int time, TransitionListener listener);

	/**
	 * FadeBlackTransition calls this itself when its in phase ends.
	 */
	void transitionOut();

	/** Advances one frame; true once phase out has ended. */
	boolean update(Engine engine);

	void draw();
}
