/*
 * Evaluates a comparison row and either lets the following block run or has the holder skip it.
 * The holder's loop count is cleared first, so the block never repeats.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Value;

/**
 * "if_greater PROPERTY VALUE": runs the next block once if the property is greater than the value, else skips it.
 */
public class IfGreater extends ScriptCommand {

	/**
	 * Scratch value that is refilled from the property on every run and reused instead of being
	 * allocated per call.
	 */
	private Value current = new Value(0);

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		row.property.get(current, gameObject, holder, runner);
		// The block runs one pass, or is skipped.
		holder.lastLoopTimeInit = 0;
		// The test is negated, so equal values skip the block: property 5 against value 5 is not
		// greater. A NaN on either side also skips it.
		if (!(current.getFloatValue(gameObject, holder, runner) > row.value.getFloatValue(gameObject, holder, runner))) {
			holder.skipNextBlock(runner);
		}
		return false;
	}
}
