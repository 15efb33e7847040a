/*
 * Runs a FadeBlackTransition inside a StateManager driven by real engine frames. The state must
 * stay unchanged while the screen darkens, switch at full cover with the result passed to the new
 * state's init, and then the fade clears. The fade's draws are read from RecordingImage, where
 * record index 2 is the alpha.
 */
package com.syrarix.engine.statehandling;

import static org.junit.Assert.*;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.TestGame;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.util.RecordingImage;

public class StateManagerTest {

	static class TestState implements State {
		StateResult result;
		int inits;
		public void update(StateManager m, Engine e, WindowInputHelper[] in) { }
		public void init(Engine e, StateResult r) { result = r; inits++; }
		public void draw(Engine e) { }
		public void actionFired(StateManager m, Engine e, String a, String p, int c) { }
	}

	@Test
	public void fadeBlackChangesStateWhenTheScreenIsCoveredThenClears() throws Exception {
		TestGame game = new TestGame();
		Engine engine = game.start();
		engine.windowCollection.showWindow("", true);
		// Two state slots; the fade draws a 32x32 recording image over the 192x352 screen.
		StateManager states = new StateManager(2, engine, new FadeBlackTransition(new RecordingImage(32, 32, 0), 192, 352, 15));
		TestState first = new TestState(), second = new TestState();
		states.add(0, first);
		states.add(1, second);
		states.set(0);
		game.states = states;
		StateResult result = new StateResult(1);
		states.change(1, result);
		float alpha = -1;
		// For i below TRANSITION_TIME state 0 stays and alpha rises. At exactly TRANSITION_TIME
		// alpha is 1 and the second state is initialised. After that alpha falls.
		for (int i = 1; i < 2 * StateManager.TRANSITION_TIME; i++) {
			RecordingImage.draws.clear();
			engine.frame();
			float a = RecordingImage.draws.get(0)[2];
			assertEquals(i < StateManager.TRANSITION_TIME, states.isState(0));
			if (i == StateManager.TRANSITION_TIME) {
				assertEquals(1, a, 0.001f);
				assertSame(result, second.result);
			} else {
				assertEquals(i < StateManager.TRANSITION_TIME, a > alpha);
			}
			alpha = a;
		}
		RecordingImage.draws.clear();
		// After two transition times nothing is drawn, so the fade has ended.
		engine.frame();
		assertTrue(RecordingImage.draws.isEmpty());
		// The second state was initialised once, and the first never received a result.
		assertEquals(1, second.inits);
		assertNull(first.result);
	}
}
