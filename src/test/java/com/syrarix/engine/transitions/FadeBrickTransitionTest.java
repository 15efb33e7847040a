/*
 * Runs a FadeBrickTransition on its own, passing a null engine to update, and counts the updates
 * until it reports that it is finished.
 */
package com.syrarix.engine.transitions;

import static org.junit.Assert.*;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.util.RecordingImage;

public class FadeBrickTransitionTest {
	int calls;

	@Test
	public void callsTransitionInDoneOnceAndEnds() {
		RecordingImage brick = new RecordingImage(32, 32, 0);
		Transition t = new FadeBrickTransition(brick, brick, brick, 64, 64, 1);
		// The callback counts how often the covered point is reached.
		t.transitionIn(3, (Transition tr, Engine e) -> calls++);
		int frames = 1;
		// frames starts at 1 so that the final update returning true is counted, giving 6 for
		// transitionIn(3).
		while (!t.update(null)) {
			frames++;
		}
		assertEquals(6, frames);
		assertEquals(1, calls);
	}
}
