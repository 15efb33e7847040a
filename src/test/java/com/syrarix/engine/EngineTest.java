/*
 * Tests Engine's frame loop against TestGame, a game whose calls are recorded as words in log and
 * whose controller inputs can be set by hand. One test checks that windows load before init and
 * that only "press" draws until the game has started. The other walks the focus through a window
 * with the direction buttons and fires a button's action.
 */
package com.syrarix.engine;

import static org.junit.Assert.*;

import org.junit.Test;

public class EngineTest {

	@Test
	public void createsWindowsBeforeInitAndDrawsOnlyPressStartUntilStarted() throws Exception {
		TestGame game = new TestGame();
		game.started = false;
		Engine engine = game.start();
		assertEquals("windows init quick ", game.log);
		// TestGame's screen is expected to be 192 pixels wide.
		assertEquals(192, engine.getScreenWidth());
		game.log = "";
		engine.frame();
		assertEquals("press ", game.log);
		game.log = "";
		game.started = true;
		// Hiding the window lets the game's own update and draw run on the next frame.
		engine.windowCollection.showWindow("", true);
		engine.frame();
		assertEquals("main0 main1 draw ", game.log);
	}

	@Test
	public void windowFileShowsFocusMovesAndFireFiresTheAction() throws Exception {
		TestGame game = new TestGame();
		Engine engine = game.start();
		assertEquals("main", engine.windowCollection.getCurrentWindow().name);
		engine.frame();
		// a window shows: the game behind it does not run (shouldRunShowingWindow is false)
		assertEquals("windows init quick draw ", game.log);
		game.log = "";
		press(engine, game, 1);
		assertEquals("second", ((com.syrarix.engine.windowsystem.WindowButton) game.focused).parameter);
		game.log = "";
		press(engine, game, 4);
		// Firing the focused button passes its action and the parameter "second" with controller
		// 0, and the two following frames each draw once.
		assertEquals("pressed go second 0 draw draw ", game.log);
		press(engine, game, 1);
		assertSame(game.who, game.focused.getText());
		// up from the first button wraps to the last one of the window
		game.focus.focusFirst();
		// Focus starts on the first button, so pressing up (button 0) must land on the last one,
		// the same as pressing down did before.
		press(engine, game, 0);
		assertSame(game.who, game.focused.getText());
	}

	/**
	 * Holds the button for one frame and releases it on the next, so each call counts as one fresh
	 * press.
	 */
	private void press(Engine engine, TestGame game, int button) {
		game.inputs[0].setButton(button, true);
		engine.frame();
		game.inputs[0].setButton(button, false);
		engine.frame();
	}
}
