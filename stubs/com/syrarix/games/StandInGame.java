// STAND-IN base for the seven games GameStart names that this code base does not hold: a plain
// EngineCallback with a 192x352 screen that draws nothing of its own and quits when start (button 6,
// Enter) is pressed.
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.WindowCollection;

public class StandInGame implements EngineCallback {

	private V2 screenSizeInTiles = new V2(6, 11);
	private V2 position = new V2();
	private V4 clippingArea = new V4();
	private Script nullScript = new Script();
	private boolean exit;

	public void createWindows(WindowCollection windowCollection, Engine engine) {}
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {}
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) { return true; }
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) { return null; }
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) { return true; }
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {}
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) { return false; }
	public void objectDead(GameObject gameObject, Engine engine) {}
	public void draw(Engine engine) {}
	public void drawPressStartScreen(Engine engine) {}
	public boolean shouldQuit() { return exit; }
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) { return true; }
	public ColoredCharacterIntArray getText(String key) { return null; }
	public V2 getScreenSizeInTiles() { return screenSizeInTiles; }
	public void removed(GameObject gameObject, Engine engine) {}
	public V2 getPlayerPosInScreenSpace() { return position; }
	public Script getBulletPatternScript(int type) { return nullScript; }
	public GameObject getBulletPatternGameObject(int type, float x, float y) { return null; }
	public GameObject getPlayerObjectForAim(GameObject gameObject) { return null; }
	public V2 getBackgroundPosition() { return position; }
	public V4 getClippingArea() { return clippingArea; }
	public boolean shouldRunShowingWindow() { return true; }
	public void fireBulletPattern(int bulletPattern, GameObject gameObject) {}
	public void quickInit() {}
	public void mainCharacterUpdate(int character, WindowInputHelper inputAdapter, Engine engine) {}

	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		exit |= inputAdapters[0].isPressed(6);
		return true;
	}

	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() { return true; }
	public void energyDecrease(int[] energyDecreses) {}
}
