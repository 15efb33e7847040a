/*
 * Keeps voice clips in a table by id and remembers which one is playing and at what priority. play
 * decides whether a new clip cuts in. update must be called regularly, so an ended clip frees the
 * voice and clips of lower priority can play again.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;

/**
 * Plays one voice clip at a time. A clip of the same or higher priority cuts the running one off;
 * a lower one is dropped while another clip still plays.
 */
public class SingleVoicePlayer {

	private SoundAdapter[] voices;
	private int numVoices;
	private int current = -1;
	private int currentPriority;

	public SingleVoicePlayer(Engine engine, int capacity) {
		voices = new SoundAdapter[capacity];
	}

	/**
	 * Returns the id to pass to play.
	 */
	public int add(SoundAdapter sound) {
		voices[numVoices] = sound;
		return numVoices++;
	}

	public void play(int id, int priority) {
		if (current != -1) {
			// Equal priority passes this check, so the same clip played again restarts.
			if (priority < currentPriority) return;
			voices[current].stop();
		}
		voices[id].play(1, false);
		current = id;
		currentPriority = priority;
	}

	/**
	 * Frees the voice once the running clip has ended.
	 */
	public void update() {
		if (current != -1 && !voices[current].isPlaying()) {
			current = -1;
		}
	}
}
