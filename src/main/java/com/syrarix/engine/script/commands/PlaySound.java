/*
 * Plays a sound effect named by the row's property text. The collection is supplied at
 * construction and asked for the same name twice: once in prepare while the script is parsed, and
 * again on every run.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "play_sound NAME": plays the named sound effect once.
 */
public class PlaySound extends ScriptCommand {

	private SoundEffectCollection sounds;

	public PlaySound(SoundEffectCollection sounds) {
		this.sounds = sounds;
	}

	/**
	 * Loads the row's sound while the script is parsed, so playing it never loads mid-game.
	 */
	@Override
	public void prepare(Property property, ValueInterface value) {
		// The result is dropped, because the lookup is done here only to load the sound ahead of
		// time.
		sounds.get(property.getText());
	}

	@Override
	public boolean run(CommandPropertyValue row, ScriptRunner runner, GameObject gameObject, ScriptHolder holder) {
		// Looks the name up again on each run rather than keeping the instance from prepare.
		sounds.get(row.property.getText()).play(1, false);
		return false;
	}
}
