/*
 * Takes the running object out of the game and returns true, unlike the other commands shown. The
 * true return is what ends the object's rows for this frame.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "remove": removes the object from the game; its script ends the frame here.
 */
public class Remove extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		gameObject.remove();
		return true;
	}
}
