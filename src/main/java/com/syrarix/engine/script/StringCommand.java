/*
 * Pairs a keyword with its shared command instance, so that every row parsed with that keyword
 * points at the same command.
 */
package com.syrarix.engine.script;

/**
 * A script keyword and the one command instance that serves every row using it.
 */
public class StringCommand {

	public String commandName;
	public ScriptCommand command;

	public StringCommand(String commandName, ScriptCommand command) {
		this.commandName = commandName;
		this.command = command;
	}
}
