/*
 * Tests the property against the value each time this row runs. On a match it marks the holder's
 * loop count as -1 so the block repeats; otherwise it clears the count and skips the block.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Value;

/**
 * "while_equals PROPERTY VALUE": repeats the next block while the property equals the value. The
 * block's end leads back to this row (lastLoopTimeInit -1, which blockEnd reads as -2), which then
 * tests again.
 */
public class WhileEquals extends ScriptCommand {

	/**
	 * Scratch value reused on every test, so looping allocates nothing.
	 */
	private Value current = new Value(0);

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		row.property.get(current, gameObject, holder, runner);
		// Exact float equality with no tolerance: a property at 2.5 against value 2 ends the loop.
		if (current.getFloatValue(gameObject, holder, runner) == row.value.getFloatValue(gameObject, holder, runner)) {
			holder.lastLoopTimeInit = -1;
		} else {
			holder.lastLoopTimeInit = 0;
			holder.skipNextBlock(runner);
		}
		return false;
	}
}
