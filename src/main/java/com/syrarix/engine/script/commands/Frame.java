/*
 * Counts the wait in holder.framesToWait across frames and reloads it from the value only after it
 * has run out.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "frame N": ends the frame and waits N frames in all; the next row runs in the frame after them.
 */
public class Frame extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		// Example, frame 3: the counts 3, 2 and 1 each end a frame, and the next row runs in the
		// fourth frame; frame 0 or frame 1 ends just one frame.
		if (holder.framesToWait <= 0) {
			holder.framesToWait = row.value.getIntValue(gameObject, holder, runner);
		}
		// Stays on this row (runOnce steps the counter on after it) until the last frame waited.
		if (--holder.framesToWait > 0) {
			holder.programCounter--;
		}
		return true;
	}
}
