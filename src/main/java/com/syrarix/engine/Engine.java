/*
 * Builds every engine collection from the platform's Resources, hands the finished engine to the
 * game's setup callbacks, and then runs one frame per frame() call. Within a frame the controllers
 * are polled first, and the game then decides whether to play or only show its press-start screen.
 * After that the windows update, the world updates unless a window holds it, and everything draws.
 * The game callback is called at nearly every step, so it both chooses what the engine updates and
 * adds its own updates and draws. The getters expose collections that other parts also receive at
 * construction.
 */
package com.syrarix.engine;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.audio.MusicCollection;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.FontCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.particles.ParticleEffectManager;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.scene.Scene;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.statehandling.TransitionManager;
import com.syrarix.engine.util.PointsDiffInterpolator;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowLoader;

/**
 * Runs a game: builds the collections, lets the game create its windows and then initialize, and
 * runs one update with its draws per frame() call (60 a second).
 */
public class Engine {

	public GameObjectManager gameObjectManager;
	public WindowCollection windowCollection;
	public WindowLoader windowLoader;
	public ImageCollection imageCollection;
	/** The object definitions (getGameObjectPropertiesCollection()); the window loader takes it unread. */
	public GameObjectPropertiesCollection animatedObjects;
	/** Only handed to the window loader, which takes it unread. */
	public PointsDiffInterpolator interpolationCollection = new PointsDiffInterpolator();
	public SoundEffectCollection soundEffectCollection;
	public MusicCollection musicCollection;
	public TransitionManager transitionManager = new TransitionManager();
	public ParticleEffectManager particleEffectManager = new ParticleEffectManager();
	public WindowInputHelper windowInputHelper0;

	private EngineCallback game;
	private WindowInputHelper[] inputs;
	private FontCollection fontCollection;
	private BulletPatternSequenceCollection bulletPatternSequenceCollection;
	private ScriptCollection scriptCollection;
	private Scene scene;
	private int screenWidth, screenHeight;

	/** inputs holds at least two controllers; 0 is the keyboard. */
	public Engine(EngineCallback game, AdapterCollection adapters, WindowInputHelper[] inputs) {
		this.game = game;
		this.inputs = inputs;
		windowInputHelper0 = inputs[0];
		V2 tiles = game.getScreenSizeInTiles();
		// The cast applies to tiles.x before the multiply, so a fraction of a tile is dropped: 15
		// by 20 tiles give 480 by 640 pixels, and 15.5 tiles also give 480.
		screenWidth = (int) tiles.x * 32;
		screenHeight = (int) tiles.y * 32;

		// The image collection is built before the font and object-definition collections, which
		// both take it, and the window collection is built before the script collection, which
		// takes it.
		Resources resources = adapters.getResources();
		imageCollection = new ImageCollection(resources);
		fontCollection = new FontCollection(imageCollection);
		soundEffectCollection = new SoundEffectCollection(resources);
		musicCollection = new MusicCollection(resources);
		animatedObjects = new GameObjectPropertiesCollection(resources, imageCollection);
		bulletPatternSequenceCollection = new BulletPatternSequenceCollection(resources);
		ScriptRunner.initStatics(game);
		gameObjectManager = new GameObjectManager(this, game);
		windowCollection = new WindowCollection(game);
		scriptCollection = new ScriptCollection(adapters, soundEffectCollection, windowCollection, gameObjectManager);
		scene = new Scene(this);
		windowLoader = new WindowLoader(resources);

		// The game callbacks run only after every field above is set, so all three see a fully
		// built engine.
		game.createWindows(windowCollection, this);
		game.engineInitialized(this, adapters, animatedObjects);
		game.quickInit();
	}

	public void frame() {
		// Every controller is polled before anything reads it, so all of this frame's updates see
		// the same button state.
		for (int i = 0; i < inputs.length; i++) {
			inputs[i].update();
		}
		// When frameUpdate returns false, nothing else in the frame runs, not even windows or
		// transitions; only the press-start screen is drawn.
		if (!game.frameUpdate(this, inputs)) {
			game.drawPressStartScreen(this);
			return;
		}
		// While a window shows, the game behind it runs only if the game wants it.
		boolean gameRuns = windowCollection.getCurrentWindow() == null || game.shouldRunShowingWindow();
		// gameRuns was decided before this update, so a window that opens or closes here changes
		// what runs only from the next frame; windows update even while the world is held.
		windowCollection.update(inputs);
		// The camera is read once, and that same value goes to scene.update, scene.draw and the
		// particle draw.
		V2 camera = game.getBackgroundPosition();
		if (gameRuns) {
			// Each controller index gets its own main-character update, in index order.
			for (int i = 0; i < inputs.length; i++) {
				game.mainCharacterUpdate(i, inputs[i], this);
			}
			if (game.shouldEngineControlledObjectAndBackgroundBeUpdated()) {
				gameObjectManager.update();
				scene.update(camera);
				particleEffectManager.update();
			}
		}
		// Transitions update whether or not the world runs.
		transitionManager.update(this);

		// On the PC platform these calls only queue images; the painted order comes from each
		// draw's z, and this call order only breaks ties between equal z.
		scene.draw(camera, game);
		gameObjectManager.draw();
		particleEffectManager.draw(camera);
		game.draw(this);
		windowCollection.draw();
		transitionManager.draw();
	}

	public void loadAndShowScene(String file, GameObjectInitsToKeepTrackOf keepTrack) {
		scene.load(file, keepTrack);
	}

	public Scene getScene() {
		return scene;
	}

	public FontCollection getFontCollection() {
		return fontCollection;
	}

	public ScriptCollection getScriptCollection() {
		return scriptCollection;
	}

	public GameObjectPropertiesCollection getGameObjectPropertiesCollection() {
		return animatedObjects;
	}

	public BulletPatternSequenceCollection getBulletPatternSequenceCollection() {
		return bulletPatternSequenceCollection;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
