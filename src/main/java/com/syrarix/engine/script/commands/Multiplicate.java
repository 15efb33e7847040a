/*
 * One arithmetic row: the property multiplies itself by the row's value, evaluated for this
 * object, holder and runner. Returning false lets the following rows still run.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "mul PROPERTY VALUE": multiplies the property by the value.
 */
public class Multiplicate extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		row.property.mul(row.value, gameObject, holder, runner);
		return false;
	}
}
