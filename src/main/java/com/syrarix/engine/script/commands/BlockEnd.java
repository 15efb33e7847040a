/*
 * Delegates to ScriptHolder.blockEnd, which keeps the block bookkeeping. Returning false means
 * reaching a brace never ends a frame, also while a skipped block is walked.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "}": closes a block; ScriptHolder moves the program counter back while the block repeats.
 */
public class BlockEnd extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		holder.blockEnd();
		return false;
	}
}
