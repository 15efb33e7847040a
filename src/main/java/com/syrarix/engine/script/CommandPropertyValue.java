/*
 * Script.run hands this row to its command's run, which reads property and value from it;
 * DebugPrinter, for one, reads only the value.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * One parsed script row. The command instance is shared by all rows of its keyword, so the row's
 * own data is its property and value.
 */
public class CommandPropertyValue {

	public ScriptCommand command;
	public Property property;
	public ValueInterface value;
}
