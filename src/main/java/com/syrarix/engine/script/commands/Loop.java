/*
 * Stores the evaluated count on the holder as the repeat count for the next block. Unlike the
 * conditional commands, it never tests anything and never skips.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "loop N": the block that follows runs N times.
 */
public class Loop extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		holder.lastLoopTimeInit = row.value.getIntValue(gameObject, holder, runner);
		// Returns false so the script goes on into the block in this same run.
		return false;
	}
}
