/*
 * Builds its own Engine around a BeastSTG from GameStart, with two input helpers and a 192x352
 * PcScreen, and steps it one frame at a time, rendering after each frame. Before each test the
 * game goes from the start action through ship select to the map, and each test reaches play
 * through mission select. Helpers hold buttons for set frame counts and wait for state ids, and
 * the tests read private fields of the game and player by reflection to check score, lives,
 * pearls, bombs and the saved hiscore file.
 */
package com.syrarix.games.beaststg.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.adapters.pc.PcScreen;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.games.GameStart;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.wingmates.WingMates;

/**
 * BeastSTG from mission select through its stages, with the stage scene and object definitions
 * of src/test/resources/beaststg: a hole (score 100) and a Vires (score 1,475,000) above the
 * ship, and a beetle pinned to the screen just below the ship's resting row.
 */
public class PlayingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Engine engine;
	private BeastSTG game;
	private StateManager states;
	private Player player;
	private PcScreen screen = new PcScreen(192, 352);
	/**
	 * Both helpers go to the Engine, but these tests only ever set in[0].
	 */
	private WindowInputHelper[] in = {new WindowInputHelper(), new WindowInputHelper()};

	@Before
	public void start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("syrarix.save", folder.getRoot().getPath());
		AdapterCollection adapters = PcPlatform.install("beaststg");
		game = (BeastSTG) new GameStart().start("beaststg", GameStart.PC, "test", false, 192, 352);
		engine = new Engine(game, adapters, in);
		states = (StateManager) field(game, "stateManager");
		player = (Player) field(game, "player");
		// Starts the game from the title action directly instead of navigating the menu.
		game.actionFired("", "start", 0);
		waitFor(BeastSTG.STATE_SHIPSELECT);
		press(4);
		waitFor(BeastSTG.STATE_MAP);
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private int score() throws Exception {
		return (Integer) field(player, "score");
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			engine.frame();
			screen.render();
		}
	}

	private void hold(int button, int n) {
		in[0].setButton(button, true);
		frames(n);
		in[0].setButton(button, false);
	}

	private void press(int button) {
		hold(button, 1);
		frames(1);
	}

	private void waitFor(int state) {
		// Gives up after 3000 frames, after which the assert fails with the awaited id in its
		// message; the 25 frames that follow a match let fades finish before the next input.
		for (int i = 0; i < 3000 && !states.isState(state); i++) {
			frames(1);
		}
		assertTrue("state " + state, states.isState(state));
		frames(25);
	}

	/** From the map: mission select, the mission so many steps right, then the stage. */
	private void playMission(int steps) {
		press(4);
		waitFor(BeastSTG.STATE_MISSIONSELECTION);
		for (int i = 0; i < steps; i++) {
			// Each press of 3 moves the selection one mission to the right.
			press(3);
		}
		press(4);
		waitFor(BeastSTG.STATE_PLAYING);
	}

	@Test
	public void playsTheStageUntilGameOver() throws Exception {
		playMission(0);
		Playing playing = (Playing) field(game, "statePlaying");
		frames(20);
		float x = player.mainObject.position.x;
		hold(2, 10);
		// Left (button 2) held for 10 frames moves the ship 20 units, which is 2 per frame.
		assertEquals(x - 20, player.mainObject.position.x, 0.01f);
		hold(3, 10);

		// Shots kill the hole (the mission's beast) and the Vires, whose 1,474,950 points cross 1,475,000: extend.
		MissionManager missions = (MissionManager) field(game, "missionManager");
		int status = missions.getFullfillmentStatus();
		hold(4, 40);
		// The 100 points for the hole plus 1,474,950 for the Vires make 1,475,050, and the lives
		// stay at 3 because of the extend.
		assertEquals(1475050, score());
		assertEquals(3, player.lives);
		// The status read before firing must differ from 2, the value after the mission's beast
		// dies.
		assertTrue(status != 2);
		assertEquals(2, missions.getFullfillmentStatus());

		// The Vires dropped its power, the hole a pearl; flying up collects them.
		hold(0, 90);
		assertTrue((Integer) field(player, "mainShotPower") == 1);
		assertEquals(1, player.pearls);

		// Back down onto the beetle: a life is spent. The new ship rises onto it, invulnerable for
		// 248 frames, then it is hit again.
		hold(1, 90);
		assertEquals(2, player.lives);
		// The 240 frames stay inside the invulnerable window; the next 20 frames pass its end, so
		// the following hit costs a life.
		frames(240);
		assertEquals(2, player.lives);
		frames(20);
		assertEquals(1, player.lives);
		waitFor(BeastSTG.STATE_TITLE);
		assertEquals(0, player.lives);
		// At game over the final score becomes the top entry of Title.tmpHiscore and is written to
		// beasths.hiscores in the save folder.
		assertEquals(1475050, Title.tmpHiscore[0].score);
		assertTrue(new String(Files.readAllBytes(new File(folder.getRoot(), "beasths.hiscores").toPath())).contains("1475050"));
		// The stage counter is back to 0 once the title is reached.
		assertEquals(0, playing.getCurrentStage());
	}

	@Test
	public void aWingmatePickupAddsAWingmateUnlessThePlayerPoolIsFull() throws Exception {
		playMission(0);
		Playing playing = (Playing) field(game, "statePlaying");
		WingMates wingMates = (WingMates) field(playing, "wingMates");
		GameObject pickup = new GameObject();
		pickup.setProperties(engine.getGameObjectPropertiesCollection().get("pickups.g2d"));
		pickup.relative.value = RelativeType.WORLD;
		pickup.animationRunnerVariables.animation = 1;
		for (int i = 0; i < 2; i++) {
			// The pickup is placed at the ship's world position, so the next frames collect it.
			pickup.position.init(player.mainObject.getPositionsInWorldSpace(playing.backgroundPosition));
			engine.gameObjectManager.addObject(5, pickup, new Script());
			frames(2);
			assertEquals(1, wingMates.numActive());
			// The ship and its wingmate fill the pool: the next pickup adds none.
			engine.gameObjectManager.setObjectLimit(2, 2);
		}
	}

	/** Waits for the stage's end and checks the tally against what the ship had, for reward type 0. */
	private void tally(int award) throws Exception {
		waitFor(BeastSTG.STATE_BONUSCOUNT);
		// Example: with pearlX 2, 1 pearl, 3 lives, 2 bombs and award 500, the gain is 2*500 +
		// 2*(500 + 7500 + 1600) = 20200; the award is multiplied by pearlX as well.
		int x = player.pearlX, expected = score() + award * x + x * (player.pearls * 500 + player.lives * 2500 + player.bombs * 800);
		hold(4, 200);
		waitFor(BeastSTG.STATE_MAP);
		assertEquals(expected, score());
	}

	@Test
	public void clearedStageTalliesIntoTheScoreAndShowsTheNextMap() throws Exception {
		// Mission 0: kill a hole, 500 points.
		playMission(0);
		frames(20);
		hold(0, 30);
		hold(4, 40);
		tally(500);
		// The map state's stage field is 1 after the first stage is cleared.
		assertEquals(1, (int) (Integer) field(findState(BeastSTG.STATE_MAP), "stage"));
	}

	private Object findState(int id) throws Exception {
		// Indexes the StateManager's states array by the id, so state ids also serve as indices
		// into that array.
		return ((Object[]) field(states, "states"))[id];
	}

	@Test
	public void afterTheSeventhStageTheEndingLeadsToTheTitle() throws Exception {
		// Stage 1, mission 2 (no Cassidini to spare): Bonus X held. The plus X pickup comes down
		// onto the ship.
		playMission(2);
		frames(20);
		hold(0, 30);
		hold(4, 40);
		waitFor(BeastSTG.STATE_BONUSCOUNT);
		// Catching the plus X pickup during the stage has raised pearlX to 2 by the time of the
		// tally.
		assertEquals(2, player.pearlX);
		hold(4, 200);
		waitFor(BeastSTG.STATE_MAP);
		// Stage 2, mission 2 (no hole to spare): a life, once its boss is killed.
		playMission(2);
		assertEquals(2, player.pearlX);
		frames(100);
		assertTrue(states.isState(BeastSTG.STATE_PLAYING));
		int lives = player.lives;
		hold(4, 20);
		waitFor(BeastSTG.STATE_BONUSCOUNT);
		hold(4, 200);
		waitFor(BeastSTG.STATE_MAP);
		// The boss kill in stage 2 adds one life, and pearlX drops back to 1 after the tally.
		assertEquals(lives + 1, player.lives);
		assertEquals(1, player.pearlX);
		// Stage 3, mission 3 (no beetle to kill): two bombs.
		int bombs = player.bombs;
		playMission(3);
		tally(0);
		assertEquals(bombs + 2, player.bombs);
		// Stage 4, mission 6 (no water hazard to spare): the multiplier rises by 5 for the tally.
		playMission(6);
		waitFor(BeastSTG.STATE_BONUSCOUNT);
		// pearlX is 1 after stage 2, so 1 + 5 = 6 multiplies the sum, and this mission adds no
		// award term.
		int expected = score() + 6 * (player.pearls * 500 + player.lives * 2500 + player.bombs * 800);
		hold(4, 200);
		waitFor(BeastSTG.STATE_MAP);
		assertEquals(expected, score());
		// Stage 5, mission 0 (a Coccineus to kill, none there): failed, no award.
		playMission(0);
		tally(0);
		// Stage 6, mission 6: 11500 points.
		playMission(6);
		tally(11500);
		playMission(0);
		waitFor(BeastSTG.STATE_BONUSCOUNT);
		hold(4, 200);
		// The seventh tally leads to ENDING instead of the map.
		waitFor(BeastSTG.STATE_ENDING);
		press(4);
		// A press right after the ending starts leaves the state unchanged; after 100 more frames,
		// the next press leads to the title.
		assertTrue(states.isState(BeastSTG.STATE_ENDING));
		frames(100);
		press(4);
		waitFor(BeastSTG.STATE_TITLE);
		String saved = new String(Files.readAllBytes(new File(folder.getRoot(), "beasths.hiscores").toPath()));
		// The saved row holds the final score together with the text 1-ALL.
		assertTrue(saved, saved.contains(score() + "") && saved.contains("1-ALL"));
	}
}
