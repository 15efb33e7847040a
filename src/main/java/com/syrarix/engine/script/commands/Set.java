/*
 * Writes the row's value into the property of the running object through the property's own set.
 * Returning false lets the script continue to the next row.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "set PROPERTY VALUE": writes the value into the property.
 */
public class Set extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		row.property.set(row.value, gameObject, holder, runner);
		return false;
	}
}
