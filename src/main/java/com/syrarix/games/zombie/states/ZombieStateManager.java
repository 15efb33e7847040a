/*
 * Only forwards the capacity and engine to StateManager, with null as its third argument.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.statehandling.StateManager;

/** The zombie game's states change at once, without a transition. */
public class ZombieStateManager extends StateManager {

	public ZombieStateManager(int capacity, Engine engine) {
		super(capacity, engine, null);
	}
}
