/*
 * Executes one row per call against an object. The caller supplies the program counter, and Script
 * only checks the bounds and dispatches to the row's command.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.commands.BlockEnd;
import com.syrarix.engine.script.commands.BlockStart;

/**
 * The parsed rows of one script, shared by every object that runs it. A new Script has no rows.
 */
public class Script {

	public CommandPropertyValue[] rows = new CommandPropertyValue[0];
	public int length;

	/**
	 * Runs the row at programCounter. Returns true to end the frame, and true past the last row.
	 */
	public boolean run(int programCounter, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		// length, not the array size, bounds the rows, so a new Script ends the frame at once.
		if (programCounter >= length) {
			return true;
		}
		CommandPropertyValue row = rows[programCounter];
		// ScriptHolder walks a skipped block with the empty object: only its braces count, and every
		// block nested in it makes one pass.
		if (gameObject == ScriptHolder.empty && !(row.command instanceof BlockStart) && !(row.command instanceof BlockEnd)) {
			// A skipped row does not end the frame, so the walk through the skipped block goes on
			// in the same frame.
			holder.lastLoopTimeInit = 0;
			return false;
		}
		return row.command.run(row, runner, gameObject, holder);
	}
}
