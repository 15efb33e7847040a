/*
 * Holds at most one running transition. start hands it the listener, update advances it until it
 * reports that phase out has ended, and draw shows it only while it runs. isStateUpdateAllowed
 * lets StateManager freeze states meanwhile.
 */
package com.syrarix.engine.statehandling;

import com.syrarix.engine.Engine;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;

/**
 * Runs the one transition in progress. The engine updates it each frame and draws it last.
 */
public class TransitionManager {

	private Transition running;
	/**
	 * False by default, so states stay frozen through both phases unless a game turns this on.
	 */
	private boolean okToUpdateDuringTransit;

	/** Whether states keep updating while a transition runs. */
	public void setIsOkToUpdateDuringTransit(boolean ok) {
		okToUpdateDuringTransit = ok;
	}

	public boolean isStateUpdateAllowed() {
		return running == null || okToUpdateDuringTransit;
	}

	public void start(Transition transition, int time, TransitionListener listener) {
		// A second start replaces the running transition without finishing it.
		running = transition;
		transition.transitionIn(time, listener);
	}

	public void update(Engine engine) {
		if (running != null && running.update(engine)) {
			// Clearing this ends both the drawing and the freeze of state updates.
			running = null;
		}
	}

	public void draw() {
		if (running != null) {
			running.draw();
		}
	}
}
