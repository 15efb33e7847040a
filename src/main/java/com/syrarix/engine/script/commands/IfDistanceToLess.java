/*
 * Tests the object's screen distance to the player and has the holder skip the following block
 * when the test fails; either way the frame goes on.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.util.V2;

/**
 * "if_distance_less VALUE": runs the next block once if the object is nearer to the player than
 * the value, else skips it. Both positions are in screen space, as the callback gives the player's.
 */
public class IfDistanceToLess extends ScriptCommand {

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		V2 player = runner.globalEvents.engineCallback.getPlayerPosInScreenSpace();
		V2 position = gameObject.getScreenSpacePosition(runner.globalEvents.getCamera());
		float dx = position.x - player.x;
		float dy = position.y - player.y;
		float distance = row.value.getFloatValue(gameObject, holder, runner);
		// Setting the repeat count to 0 makes the block, when it is not skipped, run one pass.
		holder.lastLoopTimeInit = 0;
		// Comparing squares avoids a root; a distance equal to the value counts as not less, and a
		// negative value acts like its size.
		if (dx * dx + dy * dy >= distance * distance) {
			holder.skipNextBlock(runner);
		}
		return false;
	}
}
