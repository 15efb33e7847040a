/*
 * Music tracks kept like sound effects, by path with a shared volume, plus stopAll.
 */
package com.syrarix.engine.audio;

import com.syrarix.engine.adapters.Resources;

/**
 * The music tracks: sounds by path, with one call that stops them all.
 */
public class MusicCollection extends SoundEffectCollection {

	public MusicCollection(Resources resources) {
		super(resources);
	}

	public void stopAll() {
		// index and sounds come from SoundEffectCollection, so only tracks loaded so far are
		// stopped.
		for (int i = 0; i < index; i++) {
			sounds[i].stop();
		}
	}
}
