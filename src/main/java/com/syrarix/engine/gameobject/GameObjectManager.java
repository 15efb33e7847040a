/*
 * One update runs, in order: each active object's own step (scripts, motion, animation, aim,
 * emitters), the active bullet patterns, the collision pairs, and last the sweep that frees
 * objects marked toBeRemoved and reports them to the game. Objects live in pools created once in
 * the constructor and reused, and a slot is free when its active flag is false. The camera is read
 * from the callback at the start of update and kept in a field that every position helper uses;
 * draw reads it afresh.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequence;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.util.ZSortStrategyBasedOnY;

/**
 * Runs the game objects: a fixed pool per object type (0 enemies, 1 enemy shots, 2 player,
 * 3 player shots, 4 effects, 5 pickups), their scripts, movement, animation, gravity, aim,
 * auto-clip, emitters, collisions, deaths and removals, and the bullet patterns.
 */
public class GameObjectManager {

	public static final int TYPES = 6;
	/**
	 * Pool size per type index; setObjectLimit can lower the usable count but never raise it past
	 * this.
	 */
	private static final int[] CAPACITY = {128, 256, 16, 64, 256, 64};
	private static final int MAX_PATTERNS = 32;

	// Pairs (first type, second type) tested for collisions each frame, the one hit first: the
	// player 2 with enemies 0, enemy shots 1 and pickups 5; enemies 0 with player shots 3.
	private static final int[] PAIR_FIRST = {2, 0, 2, 2};
	private static final int[] PAIR_SECOND = {0, 3, 1, 5};

	private Engine engine;
	private EngineCallback callback;
	private ScriptRunner scriptRunner;
	private GameObject[][] objects = new GameObject[TYPES][];
	private int[] limit = new int[TYPES];
	/**
	 * Incremented before use, so the first id is 1 and a reused slot gets a new id for each life.
	 */
	private int nextId;
	/**
	 * Background position of the current update, set by update and smartBombArea and read by
	 * collides, blocked, autoClip and emit.
	 */
	private V2 camera;
	/**
	 * Two-element buffer handed to energyDecrease; reused for every hit.
	 */
	private int[] decrease = new int[2];
	private GameObject scratchA = new GameObject(), scratchB = new GameObject();
	private Pattern[] patterns = new Pattern[MAX_PATTERNS];
	private ZSortStrategyBasedOnY zSortStrategy;

	/**
	 * A running bullet pattern: row is the next row to fire, time the frames since it started,
	 * relative the owner's space when it started.
	 */
	private static class Pattern {
		boolean active, loop;
		BulletPatternSequence sequence;
		int row, time, relative;
		float angle;
		V2 position = new V2();
		GameObject gameObject;
	}

	public GameObjectManager(Engine engine, EngineCallback callback) {
		this.engine = engine;
		this.callback = callback;
		scriptRunner = new ScriptRunner(new GlobalEvents(callback));
		for (int t = 0; t < TYPES; t++) {
			objects[t] = new GameObject[CAPACITY[t]];
			for (int i = 0; i < CAPACITY[t]; i++) {
				objects[t][i] = new GameObject();
			}
			// Each type starts with its whole pool usable.
			limit[t] = CAPACITY[t];
		}
		for (int i = 0; i < MAX_PATTERNS; i++) {
			patterns[i] = new Pattern();
		}
	}

	/** For a game that sorts its objects by y: zSortable objects then get their z from it each frame. */
	public void setZSortStrategy(ZSortStrategyBasedOnY zSortStrategy) {
		this.zSortStrategy = zSortStrategy;
	}

	/** Copies the template into a free slot of the type and starts its script; null when the type is full. */
	public GameObject addObject(int type, GameObject template, Script script) {
		return add(type, template, script, null);
	}

	private GameObject add(int type, GameObject template, Script script, GameObject createdBy) {
		// Active slots are counted against the limit first, so a lowered limit refuses objects
		// even while free slots remain.
		if (!hasFreeSpots(type, 1)) {
			return null;
		}
		for (int i = 0; i < objects[type].length; i++) {
			GameObject o = objects[type][i];
			if (!o.active) {
				// init copies the template and resets the per-life flags, so nothing from the
				// slot's previous object carries over.
				o.init(type, template, script, ++nextId);
				if (o.properties != null && o.properties.scriptName != null) {
					o.scriptHolder[1].init(engine.getScriptCollection().get(o.properties.scriptName));
				}
				callback.objectCreated(o, createdBy, engine);
				return o;
			}
		}
		return null;
	}

	public void setObjectLimit(int type, int limit) {
		// Example: asking for 300 enemy shots gives 256, the pool size.
		this.limit[type] = Math.min(limit, CAPACITY[type]);
	}

	public boolean hasFreeSpots(int type, int count) {
		int running = 0;
		for (int i = 0; i < objects[type].length; i++) {
			GameObject o = objects[type][i];
			if (o.active) {
				running++;
			}
		}
		// Example: limit 64 with 60 running fits a count of 4 but not 5.
		return limit[type] - running >= count;
	}

	/** The pool of the type; the running objects are the active ones. */
	public GameObject[] getRunningObjects(int type) {
		// The pool itself is returned, so callers must skip inactive slots.
		return objects[type];
	}

	public void clearAll() {
		for (int t = 0; t < objects.length; t++) {
			for (int i = 0; i < objects[t].length; i++) {
				GameObject o = objects[t][i];
				// Only active is cleared, so neither objectDead nor removed is raised for these
				// objects.
				o.active = false;
			}
		}
	}

	public void clearBulletPatterns() {
		for (int i = 0; i < patterns.length; i++) {
			Pattern p = patterns[i];
			p.active = false;
		}
	}

	private static boolean live(GameObject o) {
		// Objects that are dying, awaiting removal or have collisions off neither hit nor get hit.
		return o.active && !o.dead && !o.toBeRemoved && o.collisionActive;
	}

	/** Every live object of the type (on screen only if onScreenOnly) hears of a hit by source and loses energy. */
	public void smartBomb(int energy, int type, GameObject source, boolean onScreenOnly) {
		for (int i = 0; i < objects[type].length; i++) {
			GameObject o = objects[type][i];
			if (live(o) && !(onScreenOnly && o.outsideCamera)) {
				// source is passed both as the hitter and as the killer.
				damage(o, source, source, energy);
			}
		}
	}

	/**
	 * As smartBomb for the objects of the type within distance of the blast whose collision areas
	 * overlap the blast's; the blast arrives as the second object of collisionOccured.
	 */
	public void smartBombArea(int energy, int distance, GameObject blast, int type, GameObject source, boolean onScreenOnly, V2 camera) {
		// Stored first because collides, through toWorld, reads the camera field.
		this.camera = camera;
		V2 c = blast.getPositionsInWorldSpace(camera);
		float cx = c.x, cy = c.y;
		for (int i = 0; i < objects[type].length; i++) {
			GameObject o = objects[type][i];
			if (live(o) && !(onScreenOnly && o.outsideCamera)) {
				V2 p = o.getPositionsInWorldSpace(camera);
				if (Math.hypot(p.x - cx, p.y - cy) <= distance && collides(o, blast)) {
					damage(o, blast, source, energy);
				}
			}
		}
	}

	private void damage(GameObject o, GameObject hitBy, GameObject source, int energy) {
		// The game hears of the hit before energy is taken; a true return kills even when energy
		// remains.
		boolean kill = callback.collisionOccured(o, hitBy, engine);
		o.energy -= energy;
		if (kill || o.energy <= 0) {
			kill(o, source);
		}
	}

	private void kill(GameObject o, GameObject by) {
		// The dead check makes objectDead fire once per life and keeps the first killer in
		// lastHitBy.
		if (!o.dead) {
			o.dead = true;
			o.lastHitBy = by;
			callback.objectDead(o, engine);
		}
	}

	/** Starts the pattern if it has a sequence and the game agrees; loop restarts it after its last row. */
	public void emitBulletPattern(BulletPatternInitVariables v, boolean loop) {
		if (v.bulletPatternSequence == null || !callback.emmiterWillCreateBulletPattern(v)) {
			return;
		}
		// When every slot is active, the request is ignored.
		for (int i = 0; i < patterns.length; i++) {
			Pattern p = patterns[i];
			if (!p.active) {
				p.active = true;
				p.loop = loop;
				p.sequence = v.bulletPatternSequence;
				p.row = 0;
				p.time = 0;
				p.angle = v.angle;
				// The start position is copied, so the pattern does not follow its owner
				// afterwards.
				p.position.init(v.position);
				p.gameObject = v.gameObject;
				// Decides whether the camera is subtracted when rows fire.
				p.relative = v.gameObject.relative.value;
				return;
			}
		}
	}

	public void update() {
		camera = callback.getBackgroundPosition();
		for (int t = 0; t < objects.length; t++) {
			for (int i = 0; i < objects[t].length; i++) {
				GameObject o = objects[t][i];
				// Objects already marked for removal are skipped until the sweep below frees them.
				if (o.active && !o.toBeRemoved) {
					update(o);
				}
			}
		}
		for (int i = 0; i < patterns.length; i++) {
			Pattern p = patterns[i];
			if (p.active) {
				update(p);
			}
		}
		for (int k = 0; k < PAIR_FIRST.length; k++) {
			for (int i = 0; i < objects[PAIR_FIRST[k]].length; i++) {
				GameObject a = objects[PAIR_FIRST[k]][i];
				for (int j = 0; j < objects[PAIR_SECOND[k]].length; j++) {
					GameObject b = objects[PAIR_SECOND[k]][j];
					// live is tested inside the loop because an earlier hit in the same loop can
					// kill either object.
					if (live(a) && live(b) && collides(a, b)) {
						hit(a, b, PAIR_FIRST[k], PAIR_SECOND[k]);
					}
				}
			}
		}
		for (int t = 0; t < objects.length; t++) {
			for (int i = 0; i < objects[t].length; i++) {
				GameObject o = objects[t][i];
				// Freed last, after all of this frame's collisions, and then reported to the game.
				if (o.active && o.toBeRemoved) {
					o.active = false;
					callback.removed(o, engine);
				}
			}
		}
	}

	private void update(GameObject o) {
		GameObjectProperties p = o.properties;
		// A dead object only plays its animation to the end, then it is removed.
		if (o.dead) {
			o.animationRunnerVariables.update(p);
			// True on the update the animation comes back to frame 0, or at once when the
			// definition has no animations.
			if (o.animationRunnerVariables.wrapped) {
				o.remove();
			}
			return;
		}
		autoClip(o);
		// age is 1 on the first update, so an emitter with interval n first fires on its owner's
		// nth frame.
		o.age++;
		o.scriptHolder[0].runOnce(scriptRunner, o);
		o.scriptHolder[1].runOnce(scriptRunner, o);
		o.movement.move(o.position);
		// The object moves first and then its new position is tested; inside an obstacle,
		// movement.undo takes the step back.
		if (p.obstacleCollisionActive && blocked(o)) {
			o.movement.undo(o.position);
		}
		o.gravityRunner.update(o);
		o.animationRunnerVariables.update(p);
		o.updateAim(camera);
		if (p.animatedObject.aims()) {
			o.aimParts(callback.getPlayerObjectForAim(o), camera);
		}
		for (int i = 0; i < p.numEmitters; i++) {
			emit(o, p.emitters[i]);
		}
		if (zSortStrategy != null && o.zSortable) {
			// Replaces z every frame, overriding the definition's z for zSortable objects.
			o.z = zSortStrategy.getZ(o.getScreenSpacePosition(camera).y + p.zSortYOffset);
		}
	}

	/** Whether the walker stands inside another object's obstacle area. */
	private boolean blocked(GameObject walker) {
		V2 w = walker.getPositionsInWorldSpace(camera);
		float wx = w.x, wy = w.y;
		for (int t = 0; t < objects.length; t++) {
			for (int i = 0; i < objects[t].length; i++) {
				GameObject o = objects[t][i];
				// properties is dereferenced here, so every active object needs a definition.
				if (o != walker && o.active && !o.toBeRemoved && o.properties.obstacle != null) {
					V2 p = o.getPositionsInWorldSpace(camera);
					// The walker's offset from the obstacle owner is tested against the owner's
					// area.
					if (o.properties.obstacle.contains(wx - p.x, wy - p.y)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * outsideCamera tells whether the object is off the screen. Once it has been on the screen, it
	 * is removed when it is beyond the game's clipping margins plus its autoClipPadding. Run before
	 * the object moves, so an object added on the screen counts as seen.
	 */
	private void autoClip(GameObject o) {
		V2 s = o.getScreenSpacePosition(camera);
		float w = engine.getScreenWidth(), h = engine.getScreenHeight(), pad = o.autoClipPadding;
		V4 clip = callback.getClippingArea();
		// Only frames on the screen count, so an object that appears and stays off the screen is
		// never auto-clipped.
		o.outsideCamera = s.x < 0 || s.y < 0 || s.x > w || s.y > h;
		if (!o.outsideCamera) {
			o.autoClipCounter++;
		}
		// Example: screen width 320, clip.x1 16, padding 32: once seen, the object is removed when
		// its screen x exceeds 368.
		if (o.autoClipCounter > 0 && (s.x < -clip.x0 - pad || s.x > w + clip.x1 + pad || s.y < -clip.y0 - pad || s.y > h + clip.y1 + pad)) {
			o.remove();
		}
	}

	/** The game may replace the emitted template (emmiterWillCreate) and must accept it (emmiterCreated). */
	private void emit(GameObject o, GameObjectProperties.Emitter e) {
		// Fires when age is a multiple of interval; interval 30 fires at ages 30, 60, 90.
		if (o.age % e.interval != 0) {
			return;
		}
		// Loaded on the first firing and kept on the Emitter, which every object of this
		// definition shares.
		if (e.template == null) {
			e.template = new GameObject();
			e.template.setProperties(engine.getGameObjectPropertiesCollection().get(e.file));
			e.script = engine.getScriptCollection().get(e.scriptName);
		}
		V2 w = o.getPositionsInWorldSpace(camera);
		// The one template is overwritten on each firing and placed in world space at the owner's
		// position plus the offset.
		e.template.relative.value = RelativeType.WORLD;
		e.template.position.init(w.x + e.x, w.y + e.y);
		GameObject t = callback.emmiterWillCreate(engine, e.template, o);
		if (t == null) {
			t = e.template;
		}
		// The type comes from the chosen template, so an emitter can fill any pool.
		if (callback.emmiterCreated(t.objectType, t, e.script, this, engine, o)) {
			add(t.objectType, t, e.script, o);
		}
	}

	private void update(Pattern p) {
		BulletPatternSequence s = p.sequence;
		// Fires every row whose frame has been reached, so rows sharing a frame fire in the same
		// update; frames 0, 0, 5 fire two rows at time 0 and one at time 5.
		while (p.row < s.size && s.frame[p.row] <= p.time) {
			int r = p.row++;
			// The game places the bullet from the tip, the pattern's screen position plus the row's offset.
			float tx = p.position.x + s.x[r], ty = p.position.y + s.y[r];
			if (p.relative == RelativeType.WORLD) {
				// Subtracting the camera turns a world-space start into the screen space the game
				// expects.
				tx -= camera.x;
				ty -= camera.y;
			}
			GameObject t = callback.getBulletPatternGameObject(s.type[r], tx, ty);
			t.movement.angle = p.angle + s.angle[r];
			t.movement.speed = s.speed[r];
			// Pattern bullets always go into the enemy-shot pool, type 1, with the pattern's owner
			// as creator.
			add(1, t, callback.getBulletPatternScript(s.type[r]), p.gameObject);
		}
		p.time++;
		// After the last row, a looping pattern restarts at row 0; otherwise its slot is freed.
		if (p.row == s.size) {
			p.active = p.loop;
			p.row = 0;
			p.time = 0;
		}
	}

	private boolean collides(GameObject a, GameObject b) {
		toWorld(a, scratchA);
		toWorld(b, scratchB);
		for (int i = 0; i < a.collisionAreas.length; i++) {
			CollisionArea ca = a.collisionAreas[i];
			for (int j = 0; j < b.collisionAreas.length; j++) {
				CollisionArea cb = b.collisionAreas[j];
				// One overlapping pair of areas is enough; an object without areas never collides.
				if (ca.check(scratchA, scratchB, cb)) {
					return true;
				}
			}
		}
		return false;
	}

	private void toWorld(GameObject o, GameObject s) {
		s.position.init(o.getPositionsInWorldSpace(camera));
		s.rotation = o.rotation;
		s.mirrored.init(o.mirrored);
	}

	/**
	 * The game hears of the hit once, the hit object first. An enemy loses the player shot's energy,
	 * and the second (a player shot, an enemy shot or a pickup) the first's (the game may change
	 * both amounts in energyDecrease). The player loses none, nor does an enemy touching it; an
	 * object dies at energy 0, the first also when the game returns true from collisionOccured.
	 */
	private void hit(GameObject a, GameObject b, int typeA, int typeB) {
		boolean killA = callback.collisionOccured(a, b, engine);
		// Element 0 is what a loses, taken from b's energy; element 1 is what b loses, taken from
		// a's.
		decrease[0] = b.energy;
		decrease[1] = a.energy;
		callback.energyDecrease(decrease);
		// typeA is 0 only in the enemy versus player-shot pair, and typeB is 0 only when the
		// player touches an enemy.
		boolean aLoses = typeA == 0;
		boolean bLoses = typeB != 0;
		if (aLoses) {
			a.energy -= decrease[0];
		}
		if (bLoses) {
			b.energy -= decrease[1];
		}
		// Example: an enemy of energy 3 hit by a shot of energy 1 drops to 2 and survives, while
		// the shot drops by 3 to -2 and dies.
		if (killA || aLoses && a.energy <= 0) {
			kill(a, b);
		}
		if (bLoses && b.energy <= 0) {
			kill(b, a);
		}
	}

	/** Draws every active object; the draw queue orders them by z. Shadows with layers go on each layer. */
	public void draw() {
		V2 camera = callback.getBackgroundPosition();
		for (int t = 0; t < objects.length; t++) {
			for (int j = 0; j < objects[t].length; j++) {
				GameObject o = objects[t][j];
				if (o.active) {
					o.draw(camera);
					// Shadows with layers are drawn here at each layer's z plus 0.01, which needs
					// the scene's map; GameObject.draw covers shadows without layers.
					LayerList layers = o.properties.shadowLayers;
					for (int i = 0; layers != null && i < layers.size(); i++) {
						o.drawShadow(camera, engine.getScene().getMap().layerProperties[layers.get(i)].z + 0.01f);
					}
				}
			}
		}
	}
}
