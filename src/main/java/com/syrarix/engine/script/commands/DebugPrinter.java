/*
 * Evaluates the value as a float for this object and writes it with System.out.println, one line
 * per run; it returns false, so printing never ends the frame.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "print VALUE": prints the value, a number or the named property.
 */
public class DebugPrinter extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		System.out.println(row.value.getFloatValue(gameObject, holder, runner));
		return false;
	}
}
