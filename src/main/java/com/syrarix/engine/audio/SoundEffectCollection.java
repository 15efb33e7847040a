/*
 * Caches platform sounds by path in parallel name and sound arrays, with one volume shared by all
 * of them.
 */
package com.syrarix.engine.audio;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.SoundAdapter;

/**
 * Sounds by path, each loaded once. The volume applies to every sound, also to those loaded later.
 */
public class SoundEffectCollection {

	private static final int MAX_SOUNDS = 100;
	private String[] names = new String[MAX_SOUNDS];
	protected SoundAdapter[] sounds = new SoundAdapter[MAX_SOUNDS];
	protected int index;
	private float volume = 1;
	private Resources resources;

	public SoundEffectCollection(Resources resources) {
		this.resources = resources;
	}

	/**
	 * Paths are compared with equals in a linear search. A new path is loaded, given the current
	 * volume and stored, and the arrays hold at most MAX_SOUNDS distinct paths.
	 */
	public SoundAdapter get(String path) {
		for (int i = 0; i < index; i++) {
			if (path.equals(names[i])) {
				return sounds[i];
			}
		}
		names[index] = path;
		sounds[index] = resources.loadSound(path);
		sounds[index].setVolume(volume);
		return sounds[index++];
	}

	public void setVolume(float volume) {
		this.volume = volume;
		for (int i = 0; i < index; i++) {
			sounds[i].setVolume(volume);
		}
	}
}
