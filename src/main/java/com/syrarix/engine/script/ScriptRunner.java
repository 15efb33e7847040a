/*
 * Wraps the GlobalEvents that commands reach through runner.globalEvents, such as the engine
 * callback and the camera used by IfDistanceToLess.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.GlobalEvents;

/**
 * The shared script state that every object's scripts run against.
 */
public class ScriptRunner {

	public GlobalEvents globalEvents;

	public ScriptRunner(GlobalEvents globalEvents) {
		this.globalEvents = globalEvents;
	}

	/**
	 * Creates the stand-in object and runner that ScriptHolder hands to the rows of a skipped block.
	 */
	public static void initStatics(EngineCallback callback) {
		// Must run before any block is skipped, since Script.run compares objects with
		// ScriptHolder.empty.
		ScriptHolder.empty = new GameObject();
		ScriptHolder.emptyScriptRunner = new ScriptRunner(new GlobalEvents(callback));
	}
}
