package com.syrarix.engine.script;

/**
 * A script keyword and the one command instance that serves every row using it.
 */
public class StringCommand {

	public String commmandName;
	public ScriptCommand command;

	public StringCommand(String commmandName, ScriptCommand command) {
		this.commmandName = commmandName;
		this.command = command;
	}
}
