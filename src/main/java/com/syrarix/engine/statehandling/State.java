/*
 * Implemented by each screen. StateManager calls init on a switch, then update and draw every
 * frame, with update held back while a transition forbids it.
 */
package com.syrarix.engine.statehandling;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

/**
 * One screen of a game. init receives the StateResult given to StateManager.change, which may be
 * null.
 */
public interface State {

	/**
	 * Receives the manager so a state can call change itself.
	 */
	void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters);

	void init(Engine engine, StateResult result);

	void draw(Engine engine);

	/**
	 * Carries the controller that fired the action, so a state can tell players apart.
	 */
	void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex);
}
