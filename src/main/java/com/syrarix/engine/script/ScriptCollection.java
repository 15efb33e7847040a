/*
 * Loads scripts on demand by name and caches each parsed Script, so later lookups of the same name
 * return the same instance. A cache miss reads the lines from scripts/<name> through the resources
 * adapter and parses them with one shared CommandMapper into a fresh Script.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.parser.ScriptParser;
import com.syrarix.engine.windowsystem.WindowCollection;

public class ScriptCollection {
	private static final int MAX_SCRIPTS = 100;
	/**
	 * Number of cached entries; scripts and scriptNames are parallel and filled only below this
	 * index.
	 */
	int index;
	
	/**
	 * Returned for the placeholder names instead of loading anything.
	 */
	public Script nullScript = new Script();
	Script[] scripts = new Script[MAX_SCRIPTS];
	String[] scriptNames = new String[MAX_SCRIPTS];
	ScriptParser scriptParser = new ScriptParser();
	AdapterCollection adapterCollection;
	private CommandMapper mapper;
	
	public ScriptCollection(AdapterCollection adapterCollection, SoundEffectCollection sounds, WindowCollection windowCollection, GameObjectManager gameObjectManager){
		this.adapterCollection = adapterCollection;
		mapper = new CommandMapper(adapterCollection.getResources(), sounds, windowCollection, gameObjectManager);
	}
	
	public Script get(String scriptName){
		// null, -select script- and -script- are treated as no script selected.
		if( ! "null".equals(scriptName) && 
			! "-select script-".equals(scriptName) &&
			! "-script-".equals(scriptName)){
			for (int i = 0; i < index; i++){
				if(scriptName.equals(scriptNames[i])){
					return scripts[i];
				}
			}
			//we have to create a new script and store it
			Script script = new Script();
			String[] arr = adapterCollection.getResources().loadScript("scripts/" + scriptName);
			scriptParser.parse(mapper, arr, script);
			//add to scripts
			scripts[index] = script;
			scriptNames[index] = scriptName;
			index++;
			return script;
		}
		return nullScript;
		
	}

}
