/*
 * Turns text rows into a packed array of commands on the script. Kept rows are stored in order
 * from index 0, and script.length counts them.
 */
package com.syrarix.engine.script.parser;

import com.syrarix.engine.script.CommandMapper;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.Script;

/**
 * Fills a script from its text rows, one command a row. Blank rows and rows without a known
 * command (CommandMapper reports those) are left out, so the rows around them still run.
 */
public class ScriptParser {

	public void parse(CommandMapper mapper, String[] rows, Script script) {
		// Sized for every input row and filled from the front, so slots from script.length on stay
		// null. For example, 5 rows with one blank and one unknown give length 3, with rows[3] and
		// rows[4] null.
		script.rows = new CommandPropertyValue[rows.length];
		script.length = 0;
		for (int i = 0; i < rows.length; i++) {
			// Trimming first means a row of only spaces counts as blank.
			String row = rows[i].trim();
			if (row.length() > 0) {
				CommandPropertyValue cpv = mapper.translate(row);
				if (cpv.command != null) {
					script.rows[script.length++] = cpv;
				}
			}
		}
	}
}
