/*
 * Keeps a fixed table of states indexed by id and forwards update and draw to the current one.
 * With no transition, change switches at once. Otherwise it records the target id and result,
 * starts the transition, and switches from transitionInDone once the screen is covered. set never
 * uses the transition. Updates pause whenever TransitionManager disallows them.
 */
package com.syrarix.engine.statehandling;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;

/**
 * Holds the states by id. Without a transition change() switches at once; with one it starts the
 * transition and switches when the screen is covered.
 */
public class StateManager implements TransitionListener {

	/** Frames of each transition phase. */
	public static final int TRANSITION_TIME = 20;

	/**
	 * Ids must be below the capacity passed to the constructor, or add throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private State[] states;
	private State current;
	/**
	 * -1 until the first switch, so isState returns false for every valid id before then.
	 */
	private int currentId = -1;
	private int nextId;
	private StateResult nextResult;
	private Engine engine;
	private Transition transition;

	public StateManager(int capacity, Engine engine, Transition transition) {
		states = new State[capacity];
		this.engine = engine;
		this.transition = transition;
	}

	public void add(int id, State state) {
		// Adding again under the same id replaces the earlier state.
		states[id] = state;
	}

	/** Selects a state at once and inits it without a result. */
	public void set(int id) {
		switchTo(id, null);
	}

	public boolean isState(int id) {
		return currentId == id;
	}

	public State getState() {
		return current;
	}

	/** The caller's code keeps running in this frame; the state is switched later or at once. */
	public void change(int id, StateResult result) {
		if (transition == null) {
			switchTo(id, result);
		} else {
			// A second change before the screen is covered overwrites these, so only the last
			// target is switched to.
			nextId = id;
			nextResult = result;
			engine.transitionManager.start(transition, TRANSITION_TIME, this);
		}
	}

	public void transitionInDone(Transition transition, Engine engine) {
		// The transition and engine passed in are ignored; the target comes from the stored nextId
		// and nextResult.
		switchTo(nextId, nextResult);
	}

	private void switchTo(int id, StateResult result) {
		currentId = id;
		// The slot must have been filled by add; an empty one leaves current null and init throws
		// NullPointerException.
		current = states[id];
		current.init(engine, result);
	}

	public void update(Engine engine, WindowInputHelper[] inputAdapters) {
		if (engine.transitionManager.isStateUpdateAllowed()) {
			// set, or change without a transition, must run before the first update or draw,
			// because current starts out null.
			current.update(this, engine, inputAdapters);
		}
	}

	public void draw(Engine engine) {
		current.draw(engine);
	}
}
