/*
 * Subtracts the row's value from the property of the running object through the property's own
 * sub. Returning false lets the following rows still run.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "sub PROPERTY VALUE": subtracts the value from the property.
 */
public class Sub extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		row.property.sub(row.value, gameObject, holder, runner);
		return false;
	}
}
