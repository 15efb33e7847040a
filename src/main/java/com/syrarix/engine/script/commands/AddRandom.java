/*
 * Delegates to the property's addRandom with the row's value and the running context, then returns
 * false, so the script goes on to the next row in this frame.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "add_random PROPERTY VALUE": adds the value times a random factor in [0, 1).
 */
public class AddRandom extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		row.property.addRandom(row.value, gameObject, holder, runner);
		return false;
	}
}
