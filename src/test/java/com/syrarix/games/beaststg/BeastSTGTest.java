/*
 * Drives BeastSTG through its menu screens, either by pressing buttons on the headless launcher or
 * by calling actionFired directly. It then checks state ids, window names, saved settings and
 * private fields read by reflection. Every start builds a new game on the same per-test save
 * folder, so a later start in the same test sees what earlier games saved. press and action always
 * run 50 frames after the input, so state changes and fades have finished before the next
 * assertion.
 */
package com.syrarix.games.beaststg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.adapters.pc.PcResources;
import com.syrarix.engine.adapters.pc.PcSound;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;
import com.syrarix.games.Launcher;
import com.syrarix.games.beaststg.beastiary.Beast;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.MissionCollection;
import com.syrarix.games.beaststg.music.MusicHandler;

/**
 * BeastSTG's screens around play, driven by keys on the headless launcher. Private state is read
 * back by reflection.
 */
public class BeastSTGTest {

	/**
	 * There is one folder per test, and several starts inside a test share it.
	 */
	@Rule
	public TemporaryFolder save = new TemporaryFolder();
	private Launcher game;
	private BeastSTG beast;

	@Before
	public void headless() {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("syrarix.save", save.getRoot().getPath());
	}

	/** A new BeastSTG on the same save folder, past its press-start screen unless asked not to. */
	private void start(int platform, boolean pressStart) {
		game = Launcher.create("beaststg", platform, 192);
		beast = (BeastSTG) game.game;
		// Five frames run before the optional Start press (button 6), so the game is on its
		// press-start screen when the press arrives.
		game.run(5);
		if (pressStart) press(6);
	}

	/** Presses and releases a button, then lets any state change and fade finish. */
	private void press(int button) {
		game.keyboard.setButton(button, true);
		// One frame with the button down registers the press; the 50 frames after release cover
		// any state change and fade.
		game.run(1);
		game.keyboard.setButton(button, false);
		game.run(50);
	}

	private void action(String parameter) {
		// Calls the handler with window id "menu" directly, without moving focus, so any title
		// button can be triggered by its parameter.
		beast.actionFired("menu", parameter, 0);
		game.run(50);
	}

	private static Object get(Object o, String name) throws Exception {
		// getDeclaredField searches only the runtime class itself, so a field inherited from a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private StateManager states() throws Exception {
		return (StateManager) get(beast, "stateManager");
	}

	private int state() throws Exception {
		// Returns the first id from 0 to 7 that the StateManager reports as current, or -1; a
		// state id of 8 or more would also read as -1.
		for (int id = 0; id < 8; id++) {
			if (states().isState(id)) return id;
		}
		return -1;
	}

	private String window() {
		return game.engine.windowCollection.getCurrentWindow() == null ? null : game.engine.windowCollection.getCurrentWindow().name;
	}

	private static String text(ColoredCharacterIntArray text) {
		StringBuilder b = new StringBuilder();
		// Each stored int is cast to char, which keeps only its low 16 bits.
		for (int i = 0; i < text.size(); i++) b.append((char) text.get(i));
		return b.toString();
	}

	private Resources saved() {
		// Reads the static field at the moment of the call, so after a new start it returns what
		// that start installed.
		return StaticHolder.resources;
	}

	/** Before Start the title menu takes no fire; after it the title window's first button starts. */
	@Test
	public void pressStartOpensTheTitleMenu() throws Exception {
		start(GameStart.PC, false);
		press(4);
		// Before Start, button 4 changes nothing and the state stays 0.
		assertEquals(0, state());
		press(6);
		assertEquals("title", window());
		press(4);
		// After Start, button 4 fires the title's first button, which moves the game into state 2.
		assertEquals(2, state());
	}

	/** Each title action, and the saved settings at the next start. */
	@Test
	public void titleActions() throws Exception {
		start(GameStart.PC, true);
		// Each action saves at once, so the stored values can be read back before any restart.
		action("90_rotation_screen_controls");
		assertEquals("90", saved().loadString("rotation"));
		assertEquals("true", saved().loadString("control_rotation"));
		action("wallpaper_off");
		assertEquals("wallpaper", window());
		assertEquals("Wall Paper: Off", text(beast.getText("${wallpaper}")));
		action("upload_hiscore");
		// The upload appends to uploaded-hiscores.txt in the save folder, and the appended row
		// carries the current user name.
		assertTrue(new String(Files.readAllBytes(new File(save.getRoot(), "uploaded-hiscores.txt").toPath())).contains(System.getProperty("user.name")));
		action("beastiary");
		assertEquals(5, state());
		press(4);
		// State 5 is the bestiary, and button 4 leaves it for state 0.
		assertEquals(0, state());
		assertFalse(beast.shouldQuit());
		action("exit");
		assertTrue(beast.shouldQuit());

		start(GameStart.PC, true);
		// The rotation saved as "90" comes back as screenRotation 270 on the next start.
		assertEquals(270, ((PcResources) saved()).screenRotation);
		assertEquals("Wall Paper: Off", text(beast.getText("${wallpaper}")));
		action("wallpaper_on");
		assertEquals("on", saved().loadString("wallpaper"));
		start(GameStart.PC, true);
		assertEquals("Wall Paper: On", text(beast.getText("${wallpaper}")));

		start(GameStart.XBOX, true);
		action("upload_hiscore");
		// On XBOX the upload action leaves no window open, and button 4 brings the title back.
		assertNull(window());
		press(4);
		assertEquals("title", window());
		action("start");
		assertEquals(2, state());
	}

	/** Fire remapped to button 9, Back saves, and a new BeastSTG gives it to the player. */
	@Test
	public void controlConfig() throws Exception {
		start(GameStart.PC, true);
		action("control_config");
		// The first press after opening the config is taken as the new fire button; the two
		// presses of 1 and then 4 leave the screen, which saves "9".
		press(9);
		press(1);
		press(1);
		press(4);
		assertEquals("9", saved().loadString("firebutton"));
		assertEquals("title", window());
		start(GameStart.PC, true);
		assertEquals(9, ((Player) get(beast, "player")).fireButton);
	}

	/** Left lowers a volume, Back saves, and the volumes reach the collections at the next start. */
	@Test
	public void volumeConfig() throws Exception {
		start(GameStart.PC, true);
		action("volume_config");
		// Two presses of Left, then Right, then Down and three presses of Left: the sound effect
		// volume ends at 0.9, which is saved as "9", and the music volume comes back as 0.7 after
		// the restart.
		press(2);
		press(2);
		press(3);
		press(1);
		press(2);
		press(2);
		press(2);
		assertEquals(0.9f, ((PcSound) game.engine.soundEffectCollection.get("sounds/ping.wav")).volume, 1e-6);
		press(1);
		press(4);
		assertEquals("title", window());
		assertEquals("9", saved().loadString("soundvolume"));
		start(GameStart.PC, true);
		assertEquals(0.7f, ((PcSound) game.engine.musicCollection.get("music/cyrf_hornet.mp3")).volume, 1e-6);
	}

	/** Pick red, go on to the map and through the wrapping mission grid into play. */
	@Test
	public void shipMapAndMissionSelect() throws Exception {
		start(GameStart.PC, true);
		action("start");
		press(3);
		boolean angled = false;
		// Marks a hit if any active object in group 3 has a non-zero rotation, because only an
		// angled shot proves the spread.
		for (GameObject shot : game.engine.gameObjectManager.getRunningObjects(3)) angled |= shot.active && shot.rotation != 0;
		assertTrue("the red ship fires its spread", angled);
		press(2);
		press(3);
		// A second fire while the fade runs must not overflow the outgoing result.
		game.keyboard.setButton(4, true);
		game.run(1);
		game.keyboard.setButton(4, false);
		// Only three frames run after release, so the fade is still running when press(4) fires
		// again.
		game.run(3);
		press(4);
		assertEquals(6, state());
		StateResult result = (StateResult) get(states().getState(), "result");
		// Entry 0 of the result of the outgoing state is 1, which is the same ship index asserted
		// for the player at the end of this test.
		assertEquals(1, result.get(0));
		assertEquals(0, result.get(1));
		assertTrue(((PcSound) game.engine.musicCollection.get("music/cyrf_decommissioned_reactor.mp3")).playing);

		press(4);
		assertEquals(4, state());
		Object select = states().getState();
		int[] keys = {0, 1, 2, 3, 3, 1};
		// Starting from the initial selection, the keys give 4, 0, 7, 0, 1 and then 5, so moves
		// past an edge wrap around the grid.
		int[] selected = {4, 0, 7, 0, 1, 5};
		for (int i = 0; i < keys.length; i++) {
			press(keys[i]);
			assertEquals(selected[i], get(select, "selected"));
		}
		// Playing starts the stage with mission 5 and the red ship (an empty stage then ends at once).
		press(4);
		// The stage collection sits two reflective reads deep, inside the field of missionManager.
		MissionCollection stage = (MissionCollection) get(get(beast, "missionManager"), "currentRunningStageMission");
		assertSame(stage.getMissions()[5], stage.getCurrentMission());
		assertEquals(1, ((Player) get(beast, "player")).ship);
	}

	/** Met beasts are unlocked, browsed in the bestiary and still unlocked after save and load. */
	@Test
	public void beastiaryUnlocksAndBrowses() throws Exception {
		start(GameStart.PC, true);
		BeastiaryManager manager = (BeastiaryManager) get(beast, "beastiaryManager");
		GameObjectPropertiesCollection properties = game.engine.getGameObjectPropertiesCollection();
		manager.beastEncountered(properties.get("beetle.g2d"), 5);
		// Four entries share the queen's properties; the extra integer picks Regina Partum III.
		manager.beastEncountered(properties.get("queen_birth_1.g2d"), 2);
		// Two encounters give two unlocked beasts: the beetle, and the queen entry chosen by the
		// extra integer 2.
		assertEquals(2, manager.hasBeastsUnlocked());
		action("beastiary");
		String[] shown = {"Sphaeridium", "Regina Partum III", "Sphaeridium"};
		for (int i = 0; i < shown.length; i++) {
			// Button 3 steps to the next unlocked beast and wraps from the last one back to the
			// first, as the third expected name shows.
			if (i > 0) press(3);
			assertEquals(shown[i], ((Beast[]) get(manager, "beasts"))[(Integer) get(manager, "current")].getName());
		}
		press(4);
		// The new start loads from the same folder, so both the count and the unlocked flag
		// survive.
		start(GameStart.PC, true);
		manager = (BeastiaryManager) get(beast, "beastiaryManager");
		assertEquals(2, manager.hasBeastsUnlocked());
		assertTrue((Boolean) get(manager.getBeast("Regina Partum III"), "unlocked"));
	}

	/** The warning sign and boss_7 each stop the music and play 2: the second time must not stay silent. */
	@Test
	public void bossMusicPlaysAgainAfterStop() throws Exception {
		start(GameStart.PC, true);
		MusicHandler music = (MusicHandler) get(beast, "musicHandler");
		PcSound boss = (PcSound) game.engine.musicCollection.get("music/cyrf_emperor's_attack.mp3");
		for (int i = 0; i < 2; i++) {
			// The second pass repeats stop and play on the same handler, so it checks that play
			// works again after a stop.
			music.stop();
			music.play(2);
			assertTrue(boss.playing);
		}
	}

	/** A saved hiscore shows on the title of a new BeastSTG. */
	@Test
	public void savedHiscoreShowsOnTitle() throws Exception {
		start(GameStart.PC, false);
		HiscoreEntry entry = new HiscoreEntry();
		entry.score = 4711;
		entry.tag = "ace";
		// Saved under the list name beasths before the restart, so the new game loads this entry.
		saved().saveHiscores(new HiscoreEntry[] {entry}, "beasths");
		start(GameStart.PC, true);
		game.run(60);
		// The expected text has two spaces between "Hiscore:" and the score.
		assertEquals("Hiscore:  4711", text((ColoredCharacterIntArray) get(states().getState(), "tmpHiscoreText")));
	}
}
