/*
 * Acts as the game for engine-level tests and writes a short token to log each time the engine
 * calls a hook. start has to run first. It points saving at a fresh temporary folder, installs the
 * PC platform, creates the 192x352 screen and only then builds the Engine with two input helpers.
 * Once a test assigns states, frameUpdate passes every frame on to that StateManager. Hooks that
 * do not log return fixed answers, so the engine's own code paths are what get exercised.
 */
package com.syrarix.engine;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.*;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.util.*;
import com.syrarix.engine.windowsystem.*;

/** A game of the tests: loads windows/test.w2d and logs the engine's calls. */
public class TestGame implements EngineCallback, WindowActionListener {
	/**
	 * Each logging hook appends its word and a trailing space, so the text reads in call order;
	 * engineInitialized followed by draw leaves "init draw ".
	 */
	public String log = "";
	/**
	 * Returned from every frameUpdate, so the engine keeps running unless a test sets it to false.
	 */
	public boolean started = true;
	public StateManager states;
	public WindowsFocusGroupCollection focus;
	public WindowComponent focused;
	/**
	 * Filled with "Tester" in white by start and returned by getText only for the key "${who}".
	 */
	public ColoredCharacterIntArray who = new ColoredCharacterIntArray(6);
	public WindowInputHelper[] inputs = {new WindowInputHelper(), new WindowInputHelper()};
	/**
	 * The screen is 6 by 11 tiles. The same camera object serves as both the background position
	 * and the player's screen position, so moving one moves the other.
	 */
	private V2 tiles = new V2(6, 11), camera = new V2();

	public Engine start() throws Exception {
		// Set before any AWT class is used, since the headless setting is read when AWT first
		// initialises.
		System.setProperty("java.awt.headless", "true");
		// Set before install, which is the order the other tests use when they point a new install
		// at a folder, so saved data never leaks between runs.
		System.setProperty("syrarix.save", java.nio.file.Files.createTempDirectory("shell").toString());
		AdapterCollection adapters = PcPlatform.install("shelltest");
		who.add("Tester", Font.WHITE);
		// The screen is not kept here; 192x352 is exactly 6x11 tiles of 32 pixels.
		new com.syrarix.engine.adapters.pc.PcScreen(192, 352);
		return new Engine(this, adapters, inputs);
	}

	public void createWindows(WindowCollection windows, Engine e) {
		log += "windows ";
		// A group of up to 10 focus entries, with this object receiving focus and button events.
		focus = new WindowsFocusGroupCollection(10, this, windows);
		e.windowLoader.load("windows/test.w2d", focus, windows, e.imageCollection, e.getFontCollection(), e.animatedObjects,
				e.interpolationCollection, new BackgroundCollection(4), e.soundEffectCollection);
		// Called after loading so there are components to focus; gotFocused records which one
		// received focus.
		focus.focusFirst();
	}
	public void engineInitialized(Engine e, AdapterCollection a, GameObjectPropertiesCollection p) { log += "init "; }
	public boolean frameUpdate(Engine e, WindowInputHelper[] in) {
		// states stays null until a test assigns it, so earlier frames only return started.
		if (states != null) states.update(e, in);
		return started;
	}
	public void drawPressStartScreen(Engine e) { log += "press "; }
	public void draw(Engine e) { log += "draw "; }
	public void mainCharacterUpdate(int c, WindowInputHelper in, Engine e) { log += "main" + c + " "; }
	/**
	 * Any other key gives null.
	 */
	public ColoredCharacterIntArray getText(String key) { return "${who}".equals(key) ? who : null; }
	public void gotFocused(WindowComponent c) { focused = c; }
	public void gotPressed(WindowButton b, int button, int controller) { log += "pressed "; }
	public void actionFired(String action, String parameter, int controller) { log += action + " " + parameter + " " + controller + " "; }
	public V2 getScreenSizeInTiles() { return tiles; }
	public V2 getBackgroundPosition() { return camera; }
	public boolean shouldRunShowingWindow() { return false; }
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() { return true; }
	public void quickInit() { log += "quick "; }
	public boolean shouldQuit() { return false; }
	/**
	 * The remaining hooks accept every emitter and pattern request, create nothing themselves and
	 * report no collisions.
	 */
	public boolean emmiterCreated(int t, GameObject g, Script s, GameObjectManager m, Engine e, GameObject c) { return true; }
	public GameObject emmiterWillCreate(Engine e, GameObject g, GameObject c) { return null; }
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables b) { return true; }
	public void objectCreated(GameObject g, GameObject c, Engine e) { }
	public boolean collisionOccured(GameObject a, GameObject b, Engine e) { return false; }
	public void objectDead(GameObject g, Engine e) { }
	public boolean willDrawLayer(BackgroundLayerData l) { return true; }
	public void removed(GameObject g, Engine e) { }
	public V2 getPlayerPosInScreenSpace() { return camera; }
	public Script getBulletPatternScript(int t) { return null; }
	public GameObject getBulletPatternGameObject(int t, float x, float y) { return null; }
	public GameObject getPlayerObjectForAim(GameObject g) { return null; }
	public V4 getClippingArea() { return null; }
	public void fireBulletPattern(int p, GameObject g) { }
	public void energyDecrease(int[] d) { }
}
