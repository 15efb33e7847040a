package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * A script keyword's action. One instance serves every row of the keyword, so run gets the row.
 */
public abstract class ScriptCommand {

	/**
	 * CommandMapper calls this for each parsed row. No command keeps anything of a row, since the
	 * instance is shared; only play_sound has work to do at parse time (it loads its sound).
	 */
	public void prepare(Property property, ValueInterface value) {
	}

	/**
	 * Runs the row on the object. Returns true to end the frame, false to go on with the next row.
	 */
	public abstract boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder);
}
