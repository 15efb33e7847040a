/*
 * Shows the window whose name is the row's property text. It passes true, so every focus group
 * moves its focus to its first entry.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.windowsystem.WindowCollection;

/**
 * "show_window NAME": shows the named window.
 */
public class ShowWindow extends ScriptCommand {

	private WindowCollection windowCollection;

	public ShowWindow(WindowCollection windowCollection) {
		this.windowCollection = windowCollection;
	}

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		// An unknown name leaves WindowCollection with no current window, so this hides whatever
		// window was showing.
		windowCollection.showWindow(row.property.getText(), true);
		return false;
	}
}
