/*
 * Plays Zombie headless through its own Engine, rendering PcScreen.current after every frame. The
 * tests check the title menu, play with its pickups, hazards and death, and the stage end with
 * save, shop and continue. start reinstalls the platform on the per-test save folder each time it
 * is called, so a second start in the same test reads the first game's save files. Objects are
 * found by group number and properties name, and the player and score displays are read by
 * reflection.
 */
package com.syrarix.games.zombie;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.adapters.pc.PcScreen;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.games.GameStart;

/** Zombie as GameStart returns it, on the headless engine, with the scenes under src/test/resources/zombie. */
public class ZombieTest {

	@Rule
	public TemporaryFolder save = new TemporaryFolder();

	private Zombie zombie;
	private Engine engine;
	private WindowInputHelper[] inputs;

	private void start(boolean test) {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("syrarix.save", save.getRoot().getPath());
		AdapterCollection adapters = PcPlatform.install("zombie");
		// The screen is 960x512 while GameStart is given 960x352; frames renders through
		// PcScreen.current rather than through this object.
		new PcScreen(960, 512);
		zombie = (Zombie) new GameStart().start("zombie", GameStart.PC, "1", true, 960, 352);
		// Set after construction but before the Engine is built around the game.
		zombie.test = test;
		inputs = new WindowInputHelper[] {new WindowInputHelper(), new WindowInputHelper()};
		engine = new Engine(zombie, adapters, inputs);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			engine.frame();
			PcScreen.current.render();
		}
	}

	/**
	 * One frame down and one frame up make a single tap that the menu sees once.
	 */
	private void press(int button) {
		inputs[0].setButton(button, true);
		frames(1);
		inputs[0].setButton(button, false);
		frames(1);
	}

	private Player player() throws Exception {
		Field f = Zombie.class.getDeclaredField("player");
		f.setAccessible(true);
		return (Player) f.get(zombie);
	}

	private GameObject find(int type, String name) {
		for (GameObject o : engine.gameObjectManager.getRunningObjects(type)) {
			// Skips inactive objects and other properties names; returns the first match in the
			// group's order, or null if there is none.
			if (o.active && name.equals(o.propertiesName)) {
				return o;
			}
		}
		return null;
	}

	private String window() {
		return engine.windowCollection.getCurrentWindow() == null ? "" : engine.windowCollection.getCurrentWindow().name;
	}

	@Test
	public void titleExitQuitsAndNewGameGoesThroughTheInterludeToPlay() throws Exception {
		start(false);
		frames(1);
		assertEquals("title", window());
		assertTrue(zombie.titleMusic.isPlaying());
		press(1); // focus Exit
		press(4);
		// Fire on Exit only sets shouldQuit; frames keep running, so the menu still takes the next
		// input.
		assertTrue(zombie.shouldQuit());
		press(0); // back to New game
		press(4);
		// An empty name means no window is open, because window() maps null to "".
		assertEquals("", window());
		assertTrue(zombie.introMusic.isPlaying());
		assertEquals(1, player().stage);
		// After 180 frames the interlude has given way to the stage 1 music, and a fast zombie is
		// running in group 0.
		frames(180);
		assertTrue(zombie.stage1Music.isPlaying());
		assertNotNull(find(0, "zombie_fast.g2d"));
	}

	@Test
	public void playMovesFiresKillsPicksUpExplodesGetsHitAndDies() throws Exception {
		start(true); // the test flag starts play directly
		frames(1);
		Player player = player();
		GameObject torso = player.getPlayerObject();
		inputs[0].setButton(3, true);
		frames(10);
		inputs[0].setButton(3, false);
		// Right (button 3) held for 10 frames moves the torso from x 64 to 94, which is 3 per
		// frame.
		assertEquals(64 + 30, torso.position.x, 0.01f);

		// a shot kills the zombie in front: gore, score and a score display
		press(4);
		assertNotNull(find(3, "main_bullet.g2d"));
		frames(30);
		assertNull(find(0, "zombie_fast.g2d"));
		assertNotNull(find(4, "gore_part.g2d"));
		assertEquals(50, player.score);
		Field f = Zombie.class.getDeclaredField("scoreDisplayManager");
		f.setAccessible(true);
		int[] life = ((ScoreDisplayManager) f.get(zombie)).life;
		int showing = 0;
		// Counts the score display slots that still have life left; exactly one is expected after
		// a single kill.
		for (int l : life) {
			showing += l > 0 ? 1 : 0;
		}
		assertEquals(1, showing);

		// the crate (extra integer 5) drops the shotgun, collected by walking onto it
		torso.position.init(200, 100);
		// Gives the player 25 frames at the new position before firing at the crate.
		frames(25);
		press(4);
		frames(20);
		assertNull(find(0, "crate.g2d"));
		GameObject pickup = find(5, "pickups.g2d");
		// The pickup's animation number is the same value that player.weapon takes on collection.
		assertEquals(Zombie.PICKUP_SHOTGUN_ANIM, pickup.animationRunnerVariables.animation);
		torso.position.init(300, 100);
		frames(2);
		assertNull(find(5, "pickups.g2d"));
		assertEquals(Zombie.PICKUP_SHOTGUN_ANIM, player.weapon);

		// the barrel explodes and burns the zombie beside it
		GameObject allen = find(0, "allen1.g2d");
		torso.position.init(200, 420);
		frames(45);
		press(4);
		frames(20);
		assertNull(find(0, "barrel.g2d"));
		// Animation 7 together with energy below 300 shows that the blast reached allen.
		assertEquals(7, allen.animationRunnerVariables.animation);
		assertTrue(allen.energy < 300);

		// touching the dog: one hit, then none while recovering
		GameObject dog = find(0, "dog.g2d");
		for (int i = 0; i < 40; i++) {
			torso.position.init(dog.position);
			frames(1);
		}
		// Forty frames on the dog cost only one 20-point hit, because further hits are blocked
		// during recovery.
		assertEquals(Player.MAX_HEALTH - 20, player.health);
		// away from the dog the recovery ends and the torso is drawn whole again
		torso.position.init(300, 100);
		frames(90);
		assertEquals(Player.MAX_HEALTH - 20, player.health);
		// After 90 frames away from the dog the alpha is exactly 1.
		assertEquals(1, torso.alpha, 0);

		// the last health goes: the torso dies and the title follows
		player.health = 20;
		for (int i = 0; i < 100; i++) {
			torso.position.init(dog.position);
			frames(1);
		}
		assertEquals(0, player.health);
		assertTrue(torso.dead || !torso.active);
		// Allows 130 frames for the death to hand over to the title.
		frames(130);
		assertTrue(zombie.titleMusic.isPlaying());
		assertEquals("title", window());
	}

	@Test
	public void stageEndSavesTheShopSellsAndANewStartOffersTheContinue() throws Exception {
		start(true);
		frames(1);
		Player player = player();
		player.coins = 35;
		// Placing the torso 10 units short of x 1600 ends the stage within two frames; both save
		// files hold plain text, compared after trim.
		player.getPlayerObject().position.init(1600 - 10, 256);
		frames(2);
		assertEquals("2", new String(Files.readAllBytes(new File(save.getRoot(), "zc_stage.txt").toPath())).trim());
		assertEquals("35", new String(Files.readAllBytes(new File(save.getRoot(), "zc_coins.txt").toPath())).trim());

		// shop: the pistol (10) is bought, the shotgun (40) is too dear
		assertEquals("shop", window());
		// The weapon is cleared first so the purchase shows up: 35 - 10 = 25 coins.
		player.weapon = Player.WEAPON_NONE;
		press(4);
		assertEquals(25, player.coins);
		assertEquals(Zombie.PICKUP_PISTOL_ANIM, player.weapon);
		press(1);
		press(1);
		press(4);
		// The shotgun costs 40, which is more than the 25 coins left, so the coins and weapon stay
		// unchanged.
		assertEquals(25, player.coins);
		assertEquals(Zombie.PICKUP_PISTOL_ANIM, player.weapon);

		// done: the interlude with the intro music, fire plays stage 2
		press(1);
		press(1);
		press(1);
		press(4);
		assertTrue(zombie.introMusic.isPlaying());
		press(4);
		assertTrue(zombie.stage1Music.isPlaying());
		assertEquals(2, player.stage);

		// a new start on the same save folder offers the continue, which resumes stage and coins
		start(false);
		frames(1);
		assertEquals("title_continue", window());
		assertEquals("Continue: Stage 2  Coins 35", toString(zombie.getText("${continue_game_text}")));
		press(4);
		assertTrue(zombie.introMusic.isPlaying());
		assertEquals(2, player().stage);
		assertEquals(35, player().coins);
	}

	private String toString(com.syrarix.engine.util.ColoredCharacterIntArray text) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < text.size(); i++) {
			b.append((char) text.get(i));
		}
		return b.toString();
	}
}
