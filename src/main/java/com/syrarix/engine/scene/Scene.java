/*
 * Parses a scene file into the map and into parallel arrays of placed objects. Each placed object
 * is spawned through the game object manager in the first frame it enters the widened view, and
 * the background layers are drawn tiled across the screen. load must run before update and draw,
 * and each load reuses the same arrays, replacing the previous scene.
 */
package com.syrarix.engine.scene;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

/**
 * A loaded .s2d scene: the map with its background layers and the placed objects. A placed
 * object appears once, when its position comes within the screen plus MARGIN pixels.
 */
public class Scene {

	public static final int MAX_OBJECTS = 512;
	public static final int MARGIN = 32;

	private Engine engine;
	private SceneMap map = new SceneMap();
	private GameObjectInitsToKeepTrackOf keepTrack;
	/**
	 * One template is set up again for each spawn, so it carries the settings of whichever object
	 * was set up last.
	 */
	private GameObject template = new GameObject();
	private BackgroundLayerData layerData = new BackgroundLayerData();

	private int numObjects;
	private String[] names = new String[MAX_OBJECTS];
	private GameObjectProperties[] properties = new GameObjectProperties[MAX_OBJECTS];
	private Script[] scripts = new Script[MAX_OBJECTS];
	private float[] x = new float[MAX_OBJECTS], y = new float[MAX_OBJECTS];
	private int[] extraInteger = new int[MAX_OBJECTS], type = new int[MAX_OBJECTS];
	/**
	 * appeared[i] stays true until the next load, so a placed object never spawns twice, even if
	 * it leaves the view and comes back.
	 */
	private boolean[] appeared = new boolean[MAX_OBJECTS];

	public Scene(Engine engine) {
		this.engine = engine;
	}

	/**
	 * Rows: "map width height", "layer index image scrollX scrollY z" and
	 * "object file.g2d x y script extraInteger objectType". Other rows are skipped.
	 */
	public void load(String file, GameObjectInitsToKeepTrackOf keepTrack) {
		this.keepTrack = keepTrack;
		keepTrack.size = 0;
		numObjects = 0;
		// Clearing the size and the layer images keeps a scene without map or layer rows from
		// showing the previous scene's.
		map.width = 0;
		map.height = 0;
		for (int i = 0; i < SceneMap.LAYERS; i++) {
			map.layerProperties[i].image = null;
		}
		String[] rows = StaticHolder.resources.loadRows(file);
		for (int r = 0; r < rows.length; r++) {
			String[] c = rows[r].trim().split("\\s+");
			if ("map".equals(c[0])) {
				map.width = parseInt(c[1]);
				map.height = parseInt(c[2]);
			} else if ("layer".equals(c[0])) {
				// The index picks one of the SceneMap.LAYERS slots, so it must be 0 to 7; a later
				// row with the same index replaces the earlier one.
				LayerProperties layer = map.layerProperties[parseInt(c[1])];
				layer.image = engine.imageCollection.getImage(c[2]);
				layer.positionMultiplicatorX = parseFloat(c[3]);
				layer.positionMultiplicatorY = parseFloat(c[4]);
				layer.z = parseFloat(c[5]);
			} else if ("object".equals(c[0])) {
				// An object row needs all seven fields; the definition and the script come from
				// the engine's shared caches.
				names[numObjects] = c[1];
				properties[numObjects] = engine.getGameObjectPropertiesCollection().get(c[1]);
				x[numObjects] = parseFloat(c[2]);
				y[numObjects] = parseFloat(c[3]);
				scripts[numObjects] = engine.getScriptCollection().get(c[4]);
				extraInteger[numObjects] = parseInt(c[5]);
				type[numObjects] = parseInt(c[6]);
				appeared[numObjects] = false;
				numObjects++;
			}
		}
	}

	private int parseInt(String s) {
		return StaticHolder.resources.parseIntFromString(s);
	}

	private float parseFloat(String s) {
		return StaticHolder.resources.parseFloatFromString(s);
	}

	public void update(V2 camera) {
		// Example: a camera at (100, 50) on a 320 by 240 screen gives x from 68 to 452 and y from
		// 18 to 322.
		float x0 = camera.x - MARGIN, x1 = camera.x + engine.getScreenWidth() + MARGIN;
		float y0 = camera.y - MARGIN, y1 = camera.y + engine.getScreenHeight() + MARGIN;
		for (int i = 0; i < numObjects; i++) {
			if (!appeared[i] && x[i] >= x0 && x[i] <= x1 && y[i] >= y0 && y[i] <= y1) {
				template.setProperties(properties[i]);
				template.relative.value = RelativeType.WORLD;
				template.position.init(x[i], y[i]);
				template.extraInteger = extraInteger[i];
				GameObject created = engine.gameObjectManager.addObject(type[i], template, scripts[i]);
				// A full pool leaves the object waiting, so it is tried again next frame.
				if (created != null) {
					appeared[i] = true;
					keepTrack.appeared(created);
				}
			}
		}
	}

	/**
	 * Draws the layers from back to front. Each is offered to the game first with its position
	 * (camera * scroll factor), white tint and alpha 1; the game may change them or skip the layer.
	 * The image repeats from that position across the screen.
	 */
	public void draw(V2 camera, EngineCallback callback) {
		for (int i = 0; i < SceneMap.LAYERS; i++) {
			LayerProperties layer = map.layerProperties[i];
			if (layer.image == null) {
				continue;
			}
			layerData.layerIndex = i;
			// The scroll is the negative camera times the factor: camera.x 200 with factor 0.5
			// gives -100, and factor 0 gives 0.
			layerData.pos[0] = (int) (-camera.x * layer.positionMultiplicatorX);
			layerData.pos[1] = (int) (-camera.y * layer.positionMultiplicatorY);
			layerData.color.r = 1;
			layerData.color.g = 1;
			layerData.color.b = 1;
			layerData.alpha = 1;
			// drawTiled reads layerData after this call, which is how the game's changes take
			// effect.
			if (callback.willDrawLayer(layerData)) {
				drawTiled(layer.image, layer.z);
			}
		}
	}

	private void drawTiled(Image2D image, float z) {
		int w = image.getWidth(), h = image.getHeight();
		// Java's % keeps the sign, so -100 with a 64-pixel tile gives -36, while 30 gives 30 and
		// is moved to -34. Either way the first tile starts at or to the left of the screen edge.
		int startX = layerData.pos[0] % w, startY = layerData.pos[1] % h;
		if (startX > 0) {
			startX -= w;
		}
		if (startY > 0) {
			startY -= h;
		}
		// Tiles are placed in screen coordinates until they pass the screen size, so the camera
		// enters only through pos.
		for (int ty = startY; ty < engine.getScreenHeight(); ty += h) {
			for (int tx = startX; tx < engine.getScreenWidth(); tx += w) {
				image.draw(tx, ty, -w / 2f, -h / 2f, 0, 1, 1, layerData.alpha, 1, 1, z,
						layerData.color.r, layerData.color.g, layerData.color.b, false);
			}
		}
	}

	public SceneMap getMap() {
		return map;
	}

	/**
	 * Counts the placed rows with this .g2d name in the loaded scene, whether or not they have
	 * appeared yet.
	 */
	public int getNumOfObject(String propertiesName) {
		int num = 0;
		for (int i = 0; i < numObjects; i++) {
			if (names[i].equals(propertiesName)) {
				num++;
			}
		}
		return num;
	}
}
