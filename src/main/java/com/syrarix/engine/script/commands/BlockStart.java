/*
 * Delegates to ScriptHolder.blockStart and returns false, so opening a block never ends the frame.
 * Script.run lets braces through even in skipped blocks, so their nesting is still counted.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "{": opens a block, repeated as the row before it set ScriptHolder.lastLoopTimeInit.
 */
public class BlockStart extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		holder.blockStart();
		return false;
	}
}
