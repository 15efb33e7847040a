/*
 * Loads scenes from the scenetest folder into a real Engine whose callback is a dynamic proxy. The
 * proxy logs created and dead objects and tints or skips background layers. Frames are driven by
 * moving the shared camera and calling engine.frame, to check that placed objects appear once and
 * that shots damage enemies. With recordImages set, start swaps the image collection for
 * RecordingImages, so the layer and particle draws can be counted and read.
 */
package com.syrarix.engine.scene;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.adapters.pc.PcScreen;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.RecordingImage;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;

public class SceneTest {
	/**
	 * Returned as the background position; tests move it between frames to bring placed objects
	 * into reach.
	 */
	private V2 camera = new V2();
	private List<GameObject> created = new ArrayList<>();
	private List<String> dead = new ArrayList<>();
	private EngineCallback game;
	private Engine engine;

	/** A real engine for the game folder scenetest with a game that logs creations and deaths. */
	private void start(boolean recordImages) throws Exception {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("syrarix.save", Files.createTempDirectory("scene").toString());
		AdapterCollection adapters = PcPlatform.install("scenetest");
		new PcScreen(192, 352);
		// Named methods get fixed or recording answers; any other method returns TRUE if it
		// returns boolean and null otherwise.
		game = (EngineCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {EngineCallback.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "getScreenSizeInTiles": return new V2(6, 11);
			case "getBackgroundPosition": return camera;
			case "getClippingArea": return new V4();
			case "collisionOccured": return false;
			case "objectCreated": created.add((GameObject) a[0]); return null;
			case "objectDead":
				GameObject o = (GameObject) a[0];
				// Each death is logged as "name energy extraInteger by type", using the hitter's
				// objectType.
				dead.add(o.propertiesName + " " + o.energy + " " + o.extraInteger + " by " + o.lastHitBy.objectType);
				return null;
			case "willDrawLayer":
				// as BeastSTG tints layer 2 and Zombie skips layer 3
				BackgroundLayerData l = (BackgroundLayerData) a[0];
				// Layer 2 gets alpha 0.3 and no red, and layer 3 is skipped because false is
				// returned for it.
				if (l.layerIndex == 2) {
					l.alpha = 0.3f;
					l.color.r = 0;
				}
				return l.layerIndex != 3;
			}
			return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
		});
		engine = new Engine(game, adapters, new WindowInputHelper[] {new WindowInputHelper(), new WindowInputHelper()});
		if (recordImages) {
			// Only images requested after this point are 64x64 RecordingImages, so scenes and
			// particles must be loaded after start.
			engine.imageCollection = new ImageCollection(adapters.getResources()) {
				public Image2D getImage(String path) {
					return new RecordingImage(64, 64, 0);
				}
			};
		}
		// draws is a static list shared by all tests, so it is emptied here.
		RecordingImage.draws.clear();
	}

	@Test
	public void placedObjectsAppearOnceWhenReachedAndShotsKillEnemies() throws Exception {
		start(false);
		GameObjectInitsToKeepTrackOf keepTrack = new GameObjectInitsToKeepTrackOf(1);
		engine.loadAndShowScene("test.s2d", keepTrack);
		Scene scene = engine.getScene();
		assertEquals(1000, scene.getMap().getHeight());
		assertEquals(2, scene.getNumOfObject("enemy.g2d"));
		assertEquals(3, scene.getNumOfObject("shot.g2d"));

		// The camera moves to y 648 and the next frame creates the two objects placed within
		// reach.
		camera.init(0, 648);
		engine.frame();
		assertEquals(2, created.size());
		GameObject first = created.get(0);
		// A tracker of size 1 keeps the first created object.
		assertSame(first, keepTrack.objects[0]);
		// In the second frame the shot and enemy collide: each loses the other's energy, and the
		// shot dies at -1, hit by a type 0 object.
		engine.frame();
		// the shot hit: the enemy lost the shot's energy, the shot the enemy's
		assertEquals(1, first.energy);
		assertFalse(first.dead);
		assertEquals("[shot.g2d -1 0 by 0]", dead.toString());

		// Moving the camera to 0 reaches the other three placed objects, bringing the total to 5.
		camera.init(0, 0);
		engine.frame();
		engine.frame();
		assertEquals(5, created.size());
		assertEquals("enemy.g2d 0 7 by 3", dead.get(2));
		// Returning to 648 creates nothing new, so each placed object appears only once.
		camera.init(0, 648);
		for (int i = 0; i < 5; i++) {
			engine.frame();
		}
		assertEquals(5, created.size());

		// Loading a file that cannot be found empties the same Scene object and the tracker.
		engine.loadAndShowScene("missing.s2d", keepTrack);
		assertEquals(0, scene.getMap().getHeight());
		assertEquals(0, scene.getNumOfObject("enemy.g2d"));
		assertEquals(0, keepTrack.size);
	}

	@Test
	public void layersScrollByFactorAndTheGameTintsOrSkipsThem() throws Exception {
		start(true);
		engine.loadAndShowScene("test.s2d", new GameObjectInitsToKeepTrackOf(1));
		camera.init(10, 100);
		engine.getScene().draw(camera, game);
		// layer 2 only, from (-5, -50): 4 columns by 7 rows of 64 pixel tiles
		assertEquals(28, RecordingImage.draws.size());
		// The record holds x, y, the 0.3 alpha and the red of 0 set by willDrawLayer.
		assertArrayEquals(new float[] {-5, -50, 0.3f, 0, 1, 1, 0, 0.5f}, RecordingImage.draws.get(0), 0.001f);
	}

	@Test
	public void activatedParticlesSpawnMoveAndEnd() throws Exception {
		start(true);
		engine.particleEffectManager.load("boom", "particles/boom.txt", 4, 2, engine.imageCollection);
		engine.particleEffectManager.activate("boom", 100, 50, 2);
		engine.frame();
		// Four particles are spawned and each draws once.
		assertEquals(4, RecordingImage.draws.size());
		// moved by its speed along angle 0, two thirds of its life left
		assertArrayEquals(new float[] {102 - 32, 50 - 32, 2 / 3f}, java.util.Arrays.copyOf(RecordingImage.draws.get(0), 3), 0.001f);
		engine.frame();
		RecordingImage.draws.clear();
		engine.frame();
		// After one third of the life is left on the second frame, the third frame draws nothing:
		// the particles lived three frames.
		assertEquals(0, RecordingImage.draws.size());
	}
}
