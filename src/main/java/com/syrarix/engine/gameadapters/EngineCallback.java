/*
 * Declares the hooks through which the engine hands control to a game: setup before and after
 * initialization, the per-frame update and drawing, object lifecycle events raised by
 * GameObjectManager, and queries for the camera, clipping margins, the player and bullet-pattern
 * objects. The manager calls many of these from inside its own update, while it is walking the
 * object pools.
 */
package com.syrarix.engine.gameadapters;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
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

/**
 * A game as the engine runs it. createWindows is called before engineInitialized; then every
 * frame frameUpdate, and while it returns false only drawPressStartScreen is drawn.
 */
public interface EngineCallback {

	void createWindows(WindowCollection windowCollection, Engine engine);

	void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection);

	/**
	 * Returning true lets GameObjectManager copy gameObject into the pool of objectType, running
	 * script; false skips this emission.
	 */
	boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy);

	/**
	 * The returned object is the template that gets copied; null keeps the emitter's own template.
	 */
	GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy);

	boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables);

	/**
	 * createdBy is null for objects added through addObject.
	 */
	void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine);

	/**
	 * gameObject1 is the object that was hit; returning true kills it even when it has energy
	 * left.
	 */
	boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine);

	/**
	 * Raised once per life, when the object first becomes dead; its animation then plays to the
	 * end before removal.
	 */
	void objectDead(GameObject gameObject, Engine engine);

	void draw(Engine engine);

	void drawPressStartScreen(Engine engine);

	boolean shouldQuit();

	/** Returning false skips the layer. */
	boolean willDrawLayer(BackgroundLayerData backgroundLayerData);

	/** The text for a window placeholder such as "${version}", or null for an unknown key. */
	ColoredCharacterIntArray getText(String key);

	V2 getScreenSizeInTiles();

	void removed(GameObject gameObject, Engine engine);

	V2 getPlayerPosInScreenSpace();

	Script getBulletPatternScript(int type);

	/**
	 * x and y are in screen space; the manager then sets the returned object's movement angle and
	 * speed and copies it into the enemy-shot pool.
	 */
	GameObject getBulletPatternGameObject(int type, float x, float y);

	GameObject getPlayerObjectForAim(GameObject gameObject);

	/** The camera: world position = screen position + background position. */
	V2 getBackgroundPosition();

	/**
	 * Margins past the screen edges used by auto-clip: x0 left, x1 right, y0 top, y1 bottom.
	 */
	V4 getClippingArea();

	/** Whether objects, background and characters keep running while a window shows. */
	boolean shouldRunShowingWindow();

	void fireBulletPattern(int bulletPattern, GameObject gameObject);

	/** Called once the game is initialized, to put it in its start view. */
	void quickInit();

	void mainCharacterUpdate(int character, WindowInputHelper inputAdapter, Engine engine);

	boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters);

	boolean shouldEngineControlledObjectAndBackgroundBeUpdated();

	/**
	 * Element 0 is taken from the first object of the hit and element 1 from the second; whatever
	 * the game writes here is what gets subtracted.
	 */
	void energyDecrease(int[] energyDecreses);
}
