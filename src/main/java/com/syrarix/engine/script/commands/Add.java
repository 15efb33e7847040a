/*
 * Leaves the adding to the row's property, which gets the value, object, holder and runner;
 * returning false lets the next row run in the same frame.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "add PROPERTY VALUE": adds the value to the property.
 */
public class Add extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		row.property.add(row.value, gameObject, holder, runner);
		return false;
	}
}
