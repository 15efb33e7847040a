package com.syrarix.engine.script.commands;

import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

/**
 * "play_sound NAME": plays the named sound effect once.
 */
public class PlaySound extends ScriptCommand {

	private SoundEffectCollection sounds;

	public PlaySound(SoundEffectCollection sounds) {
		this.sounds = sounds;
	}

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		sounds.get(row.property.getText()).play(1, false);
		return false;
	}
}
