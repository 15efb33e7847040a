/*
 * Desktop entry point. create asks GameStart for the game and builds the engine with two
 * controllers, the keyboard first. run advances engine frames and renders each into the PcScreen's
 * picture. main wraps this in a Swing window with a fixed-rate loop: the panel paints the picture
 * at the panel's size and a key listener feeds controller 0. The constructor restores the saved
 * screen rotation and, when asked, the controller rotation.
 */
package com.syrarix.games;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.pc.PcKeyboard;
import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.adapters.pc.PcScreen;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.V2;

/**
 * Starts one game of GameStart on the PC platform:
 * java -jar syrarix.jar <game id> [platform number] [screen width]
 */
public class Launcher {

	public static final String[] IDS = {GameStart.OSCAR, GameStart.OSCAR_2, GameStart.KNG, GameStart.FEATHERED_ORBS,
			GameStart.ZOMBIE, GameStart.FLOWERS, GameStart.DARK_SEED, GameStart.TWINTIGERSHARK, GameStart.BEAST_STG,
			GameStart.PIG, GameStart.KNIGHTSLASH};

	public final EngineCallback game;
	public final Engine engine;
	public final PcScreen screen;
	/**
	 * Controller 0, fed by the keyboard.
	 */
	public final WindowInputHelper keyboard = new WindowInputHelper();

	/**
	 * Builds the adapters and the game; null when GameStart does not know the id.
	 */
	public static Launcher create(String id, int platform, int width) {
		AdapterCollection adapters = PcPlatform.install(id);
		EngineCallback game = new GameStart().start(id, platform, adapters.getResources().getVersion(), true, width, 352);
		return game == null ? null : new Launcher(game, adapters);
	}

	private Launcher(EngineCallback game, AdapterCollection adapters) {
		this.game = game;
		V2 tiles = game.getScreenSizeInTiles();
		// The picture is 32 pixels per tile, so a game 10 by 11 tiles gets a 320 by 352 picture.
		screen = new PcScreen((int) tiles.x * 32, (int) tiles.y * 32);
		// The second helper is controller 1, and no keyboard is attached to it here.
		engine = new Engine(game, adapters, new WindowInputHelper[] {keyboard, new WindowInputHelper()});
		// The rotation the title menu saved comes back at the next start.
		Resources resources = adapters.getResources();
		String rotation = resources.loadString("rotation");
		// A saved "90" maps to turn 3 (270 degrees) and "270" to turn 1 (90 degrees), so the
		// stored value and the applied rotation are mirrored. Anything else, null included, gives
		// turn 0.
		int turn = "90".equals(rotation) ? 3 : "270".equals(rotation) ? 1 : 0;
		resources.setScreenRotation(turn * 90);
		// The controller turns by the same count only when control_rotation was saved as "true".
		if ("true".equals(resources.loadString("control_rotation"))) keyboard.setControllerRotation(turn);
	}

	/**
	 * Runs up to frames frames, each rendered into the screen's picture, and stops early once the
	 * game wants to quit. Returns the number of frames run. Tests call it without a window.
	 */
	public int run(int frames) {
		int i = 0;
		// The quit check comes before each frame, so a game that already wants to quit runs 0
		// frames.
		for (; i < frames && !game.shouldQuit(); i++) {
			engine.frame();
			screen.render();
		}
		return i;
	}

	public static void main(String[] args) throws Exception {
		// The platform defaults to GameStart.PC and the width to 192. A non-numeric second or
		// third argument makes parseInt throw.
		Launcher launcher = args.length == 0 ? null : create(args[0], args.length > 1 ? Integer.parseInt(args[1]) : GameStart.PC,
				args.length > 2 ? Integer.parseInt(args[2]) : 192);
		// Both a missing id and an id GameStart does not know end up here.
		if (launcher == null) {
			System.err.println("usage: java -jar syrarix.jar <game id> [platform number] [screen width]");
			System.err.println("game ids: " + String.join(" ", IDS));
			System.exit(1);
		}
		JFrame frame = new JFrame(args[0]);
		JPanel panel = new JPanel() {
			protected void paintComponent(Graphics g) {
				launcher.screen.paintToWindow((Graphics2D) g, getWidth(), getHeight());
			}
		};
		V2 tiles = launcher.game.getScreenSizeInTiles();
		panel.setPreferredSize(new Dimension((int) tiles.x * 32, (int) tiles.y * 32));
		frame.add(panel);
		frame.addKeyListener(new PcKeyboard(launcher.keyboard));
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
		// Frames run on the event thread, so key events never land in the middle of one.
		boolean[] running = {true};
		long next = System.nanoTime();
		// isDisplayable turns false once closing the window disposes the frame.
		while (running[0] && frame.isDisplayable()) {
			// invokeAndWait blocks until the frame and the immediate repaint are done on the event
			// thread, so frames never overlap.
			SwingUtilities.invokeAndWait(() -> {
				// run(1) returns 0 once the game wants to quit, and that ends the loop.
				running[0] = launcher.run(1) == 1;
				panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight());
			});
			// The deadline moves by a fixed 1/60 second from the previous deadline, not from now,
			// so a late frame is followed by a shorter sleep. Math.max keeps the sleep at 0 when
			// the loop is behind.
			next += 1000000000L / 60;
			Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1000000));
		}
		frame.dispose();
		System.exit(0);
	}
}
