/*
 * Builds a real Engine from the objtest game folder and drives its GameObjectManager directly, one
 * update at a time. The tests cover pool limits and slot reuse, smart bombs limited to one type,
 * obstacle stops, switching between screen and world space, automatic clipping, and bullet
 * patterns. The nested Game counts removals, remembers the last dead object and hands the manager
 * one shared bullet object. The add helper builds an object from a named properties file and
 * returns whatever addObject gives back.
 */
package com.syrarix.engine.gameobject;

import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.obstacles.CircleObstacle;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.StandInGame;

public class GameObjectManagerTest {

	/**
	 * camera is returned as the background position, so setting it changes where screen-relative
	 * objects sit in the world.
	 */
	static class Game extends StandInGame {
		V2 camera = new V2();
		int removed;
		GameObject dead, bullet = new GameObject();

		public V2 getBackgroundPosition() { return camera; }
		public void removed(GameObject o, Engine e) { removed++; }
		public void objectDead(GameObject o, Engine e) { dead = o; }
		/**
		 * Every call returns the same object, re-initialised at the requested point and made
		 * relative to the screen.
		 */
		public GameObject getBulletPatternGameObject(int type, float x, float y) {
			bullet.position.init(x, y);
			bullet.relative.value = RelativeType.SCREEN;
			return bullet;
		}
	}

	private Game game = new Game();
	private Engine engine;
	private GameObjectManager gom;
	private Script script = new Script();

	@Before
	public void setUp() throws Exception {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("syrarix.save", Files.createTempDirectory("objtest").toString());
		engine = new Engine(game, PcPlatform.install("objtest"), new WindowInputHelper[] {new WindowInputHelper(), new WindowInputHelper()});
		gom = engine.gameObjectManager;
		// The properties collection belongs to the engine, so the bullet can only get its
		// properties after the engine has loaded.
		game.bullet.setProperties(engine.getGameObjectPropertiesCollection().get("shot.g2d"));
	}

	private GameObject add(int type, String g2d, float x, float y) {
		GameObject t = new GameObject();
		t.setProperties(engine.getGameObjectPropertiesCollection().get(g2d));
		t.position.init(x, y);
		return gom.addObject(type, t, script);
	}

	/**
	 * Counts only active entries of the running array.
	 */
	private int running(int type) {
		int n = 0;
		for (GameObject o : gom.getRunningObjects(type)) {
			n += o.active ? 1 : 0;
		}
		return n;
	}

	@Test
	public void poolRefusesPastItsLimitAndReusedSlotGetsNewId() {
		// Type 3 may hold 2 objects, so the third add returns null.
		gom.setObjectLimit(3, 2);
		GameObject a = add(3, "shot.g2d", 10, 10);
		GameObject b = add(3, "shot.g2d", 20, 10);
		assertNull(add(3, "shot.g2d", 30, 10));
		assertFalse(gom.hasFreeSpots(3, 1));
		int oldId = a.id;
		// remove only marks the object; the next update takes it out of the pool and calls the
		// game's removed hook once.
		a.remove();
		gom.update();
		assertEquals(1, game.removed);
		GameObject c = add(3, "shot.g2d", 30, 10);
		// The freed slot reuses the same instance but gives it an id different from both its old
		// one and b's.
		assertSame(a, c);
		assertTrue(c.id != oldId && c.id != b.id);
	}

	@Test
	public void smartBombReachesOnlyItsType() {
		GameObject enemy = add(0, "box.g2d", 50, 50);
		GameObject shot = add(1, "box.g2d", 50, 50);
		GameObject source = add(2, "shot.g2d", 150, 300);
		// Only type 0 is affected: the enemy dies and records source as its last hitter, while the
		// type 1 object keeps its energy of 10.
		gom.smartBomb(20, 0, source, false);
		assertTrue(enemy.dead);
		assertSame(enemy, game.dead);
		assertSame(source, enemy.lastHitBy);
		assertFalse(shot.dead);
		assertEquals(10, shot.energy);
	}

	@Test
	public void obstacleStopsWalker() {
		// Changes the shared properties, so every wall.g2d object in this engine becomes an
		// obstacle.
		engine.getGameObjectPropertiesCollection().get("wall.g2d").setAsObstacle(new CircleObstacle(16));
		engine.getGameObjectPropertiesCollection().get("walker.g2d").obstacleCollisionActive = true;
		add(4, "wall.g2d", 100, 100);
		GameObject walker = add(4, "walker.g2d", 130, 100);
		walker.movement.speed = 2; // angle 0 walks toward -x
		for (int i = 0; i < 20; i++) {
			gom.update();
		}
		// Unblocked, 20 updates at speed 2 would take the walker from 130 to 90; it instead stops
		// between 116 and 120, just past 100 + 16.
		assertTrue(walker.position.x >= 116 && walker.position.x < 120);
	}

	@Test
	public void setNewBetweenScreenAndWorldKeepsTheDrawnPlace() {
		game.camera.init(100, 200);
		GameObject o = new GameObject();
		o.relative.value = RelativeType.SCREEN;
		o.position.init(50, 60);
		// Going to world space adds the camera, 50 + 100 = 150, so the drawn place stays (50,60);
		// going back subtracts it again.
		o.relative.setNew(RelativeType.WORLD, o, game.camera);
		assertEquals(150, o.position.x, 0.001f);
		assertEquals(50, o.getScreenSpacePosition(game.camera).x, 0.001f);
		assertEquals(60, o.getScreenSpacePosition(game.camera).y, 0.001f);
		o.relative.setNew(RelativeType.SCREEN, o, game.camera);
		assertEquals(50, o.position.x, 0.001f);
		assertEquals(60, o.position.y, 0.001f);
	}

	@Test
	public void autoClipRemovesAnObjectPastItsPadding() {
		GameObject o = add(4, "box.g2d", 96, 2); // padding 8, world = screen (camera 0,0)
		o.movement.speed = 4;
		o.movement.angle = 90; // up
		for (int i = 0; i < 3; i++) {
			gom.update(); // y 2 -> -2 -> -6 -> -10, still within the padding when checked
		}
		assertTrue(o.active);
		assertEquals(0, game.removed);
		// The fourth update checks y -10, more than the padding of 8 above the top, so the object
		// is deactivated and removed is called once.
		gom.update();
		assertFalse(o.active);
		assertEquals(1, game.removed);
	}

	@Test
	public void bulletPatternSpawnsTheRowsBullets() {
		game.camera.init(0, 100);
		BulletPatternInitVariables v = new BulletPatternInitVariables();
		// The emitter sits at world (50,160) with the camera at (0,100).
		v.gameObject = add(0, "box.g2d", 50, 160);
		v.position.init(v.gameObject.position);
		v.angle = 10;
		gom.emitBulletPattern(v, false); // a null sequence emits nothing
		v.bulletPatternSequence = engine.getBulletPatternSequenceCollection().get("ring.b2s");
		gom.emitBulletPattern(v, false);
		gom.update();
		// After one update the ring has emitted two bullets whose angles add 0 and 90 to the start
		// angle of 10.
		assertEquals(2, running(1));
		GameObject first = gom.getRunningObjects(1)[0], second = gom.getRunningObjects(1)[1];
		assertEquals(10, first.movement.angle, 0.001f);
		assertEquals(100, second.movement.angle, 0.001f);
		// The tip is in screen space: world (50,160) minus the camera (0,100).
		assertEquals(60, first.position.y, 0.001f);
		for (int i = 0; i < 5; i++) {
			gom.update();
		}
		// Five more updates emit a third bullet at 190, so the pattern spreads its rows over
		// several frames.
		assertEquals(3, running(1));
		assertEquals(190, gom.getRunningObjects(1)[2].movement.angle, 0.001f);
	}
}
