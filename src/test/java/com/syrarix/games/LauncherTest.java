/*
 * Runs the launcher headless against a per-test save folder. Every id in Launcher.IDS must map
 * through GameStart to its game class, and unknown ids must give null. Each game built by
 * Launcher.create must run its frames, and each game other than BeastSTG must quit once Enter is
 * held.
 */
package com.syrarix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.feathered.FeatheredOrbs;
import com.syrarix.games.flowers.Flowers;
import com.syrarix.games.kng.KnightAndGrail;
import com.syrarix.games.knightslash.KnightSlash;
import com.syrarix.games.pig.Pig;
import com.syrarix.games.twintigershark.TwinTigerShark;
import com.syrarix.games.zombie.Zombie;

public class LauncherTest {

	@Rule
	public TemporaryFolder save = new TemporaryFolder();

	@Before
	public void headless() {
		// Set before every test so that AWT code runs without a display, and so that saves go to
		// this test's own TemporaryFolder.
		System.setProperty("java.awt.headless", "true");
		System.setProperty("syrarix.save", save.getRoot().getPath());
	}

	/**
	 * Every id of GameStart gives its game, an unknown id none, and the launcher runs
	 * BeastSTG's frames at the width asked, with its title window loaded.
	 */
	@Test
	public void startsTheGameOfEachId() {
		PcPlatform.install("beaststg");
		// The order must match Launcher.IDS index by index; Oscar and Flowers each appear twice
		// because two ids give the same class.
		Class<?>[] games = {Oscar.class, Oscar.class, KnightAndGrail.class, FeatheredOrbs.class, Zombie.class, Flowers.class,
				Flowers.class, TwinTigerShark.class, BeastSTG.class, Pig.class, KnightSlash.class};
		for (int i = 0; i < games.length; i++) {
			assertEquals(games[i], new GameStart().start(Launcher.IDS[i], GameStart.PC, "1", true, 192, 352).getClass());
		}
		assertNull(new GameStart().start("test", GameStart.PC, "1", true, 192, 352));
		// "beast" is a prefix of "beaststg" and still gives null, so an id must match exactly.
		assertNull(Launcher.create("beast", GameStart.PC, 192));

		Launcher beast = Launcher.create("beaststg", GameStart.PC, 256);
		assertEquals(256, beast.engine.getScreenWidth());
		// run returns the number of frames it actually ran, which is all 120 here because BeastSTG
		// does not ask to quit.
		assertEquals(120, beast.run(120));
		assertEquals("title", beast.engine.windowCollection.getCurrentWindow().name);
	}

	/**
	 * Each stand-in starts, runs frames and quits on start (Enter).
	 */
	@Test
	public void standInsRunAndQuit() {
		for (String id : new String[] {"oscar", "oscar2", "kng", "feathered", "flowers", "darkflowers", "twintigershark", "pig", "knightslash"}) {
			Launcher game = Launcher.create(id, GameStart.PC, 192);
			assertEquals(id, 30, game.run(30));
			// Button 6 is Start. With it held, the next run stops after its first frame once the
			// game asks to quit, so it returns 1 instead of 30.
			game.keyboard.setButton(6, true);
			assertEquals(id, 1, game.run(30));
			assertTrue(game.game.shouldQuit());
		}
	}
}
