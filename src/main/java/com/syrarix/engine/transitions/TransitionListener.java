/*
 * StateManager implements this to switch states while the screen is hidden.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

public interface TransitionListener {

	/** The screen is covered. */
	void transitionInDone(Transition transition, Engine engine);
}
