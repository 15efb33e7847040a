/*
 * Parses scripts from the scripttest folder and runs them on a single GameObject, one runOnce per
 * frame. The tests check movement, loops, waits, blocks, values, events and sound playback. The
 * proxy callback only supplies the camera and the player position, and the statics are set up once
 * before any runner exists.
 */
package com.syrarix.engine.script;

import static org.junit.Assert.*;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.util.V2;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

/** Scripts of src/test/resources/scripttest/scripts run on a game object, frame by frame. */
public class ScriptTest {
	static ScriptCollection scripts;
	static AdapterCollection adapters;
	static EngineCallback callback;
	static V2 camera = new V2(), player = new V2();
	ScriptRunner runner = new ScriptRunner(new GlobalEvents(callback));
	GameObject go = new GameObject();
	ScriptHolder holder = new ScriptHolder();

	@BeforeClass
	public static void install() throws Exception {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("syrarix.save", Files.createTempDirectory("script").toString());
		adapters = PcPlatform.install("scripttest");
		// The engine is not the subject: this callback only gives the camera and the player position.
		callback = (EngineCallback) Proxy.newProxyInstance(EngineCallback.class.getClassLoader(), new Class<?>[] {EngineCallback.class},
				(proxy, method, args) -> method.getName().equals("getBackgroundPosition") ? camera : player);
		// Set before the collection parses scripts.
		ScriptRunner.initStatics(callback);
		// No sound or other collections; the sound test builds its own collection with sounds.
		scripts = new ScriptCollection(adapters, null, null, null);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			holder.runOnce(runner, go);
		}
	}

	@Test
	public void scriptMovesLoopsAndRemovesTheObject() {
		holder.init(scripts.get("mover"));
		frames(1);
		// After the first frame the speed is 2; the angle goes from 0 to 90 in the next two
		// frames.
		assertEquals(2, go.movement.speed, 0);
		frames(1);
		assertEquals(0, go.movement.angle, 0);
		frames(1);
		assertEquals(90, go.movement.angle, 0);
		// variable0 counts loop passes, reaching 3 two frames later; the object is marked for
		// removal only on the sixth frame.
		assertEquals(1, holder.variable0, 0);
		frames(2);
		assertEquals(3, holder.variable0, 0);
		assertFalse(go.toBeRemoved);
		frames(1);
		assertTrue(go.toBeRemoved);
	}

	@Test
	public void frameWaitsExactlyNFramesAndRestartsWithANewScript() {
		holder.init(scripts.get("frames"));
		frames(1);
		// Re-initialising during a wait restarts the script: three frames leave variable0 at 0 and
		// the fourth sets it.
		holder.init(scripts.get("frames"));
		frames(3);
		assertEquals(0, holder.variable0, 0);
		frames(1);
		assertEquals(1, holder.variable0, 0);
	}

	/**
	 * The timeout stops the test if a loop never ends.
	 */
	@Test(timeout = 5000)
	public void loopsIfsAndWhileRunOrSkipTheirBlocks() {
		// The blocks script reads this position.
		go.position.init(3, 4);
		holder.init(scripts.get("blocks"));
		frames(1);
		assertEquals(6, holder.variable0, 0);
		assertEquals(0, holder.variable1, 0);
		assertEquals(2, holder.variable2, 0);
		assertEquals(1, holder.variable3, 0);
		assertEquals(3, holder.variable4, 0);
		assertEquals(0, runner.globalEvents.getEvent(0), 0);
	}

	@Test
	public void valuesEventsRandomAndAnUnknownRow() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured only while parsing, to catch the parse error message, and
		// restored straight after.
		System.setOut(new PrintStream(printed));
		holder.init(scripts.get("values"));
		System.setOut(out);
		assertTrue(printed.toString().contains("SCRIPT PARSE ERROR"));
		go.movement.speed = 3;
		frames(1);
		assertEquals(3, holder.variable0, 0);
		// The values script sets global event 2 to 4 and leaves cameraMove off.
		assertEquals(4, runner.globalEvents.getEvent(2), 0);
		assertFalse(runner.globalEvents.cameraMove);
		// The random value must fall in 0 up to but not including 10.
		assertTrue(holder.variable1 >= 0 && holder.variable1 < 10);
		assertEquals(3, holder.variable2, 0);
	}

	/** Tells how many sounds are loaded. */
	static class Sounds extends SoundEffectCollection {
		Sounds() {
			super(adapters.getResources());
		}

		int loaded() {
			// index counts the sounds loaded so far.
			return index;
		}
	}

	@Test
	public void playSoundLoadsItsSoundAtParseAndPlaysIt() {
		Sounds sounds = new Sounds();
		holder.init(new ScriptCollection(adapters, sounds, null, null).get("sound"));
		// The sound is loaded while parsing, before any frame runs.
		assertEquals(1, sounds.loaded());
		frames(1);
		assertTrue(sounds.get("hit.wav").isPlaying());
	}
}
