/*
 * Holds one object's drawing and simulation state: setProperties loads a definition, init and
 * copyFrom turn a pooled slot into a copy of a template, and the manager drives updateAim,
 * aimParts and draw every frame. The position is stored in the space that relative names and is
 * converted with the camera vector, the background position. Both position getters return the same
 * scratch vector, so callers copy its coordinates out before calling either one again.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.util.Aim;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.Movement;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

/**
 * A game object, either a template that the game fills or a pooled object of the
 * GameObjectManager. Its position is in screen or world space as relative says.
 */
public class GameObject {

	public V2 position = new V2();
	public float z;
	public float rotation;
	public V2 scale = new V2(1, 1);
	public V2 mirrored = new V2(1, 1);
	public float shadowX, shadowY;
	public boolean shadowActive = true;
	public float alpha = 1;
	public RelativeType relative = new RelativeType();
	public Movement movement = new Movement();
	public AnimationRunnerVariables animationRunnerVariables = new AnimationRunnerVariables();
	public GravityRunner gravityRunner = new GravityRunner();
	public Aim aim = new Aim();
	public int extraInteger;
	public boolean collisionActive = true;
	public boolean outsideCamera;
	public boolean isCollidingWithBackground;
	public int objectType;
	public String propertiesName;
	public GameObjectProperties properties;
	public int energy, score;
	/** Frames spent on the screen; auto-clip waits until the object has been seen. */
	public int autoClipCounter;
	public float autoClipPadding;
	public int id;
	/**
	 * active marks a used pool slot, dead means dying while the last animation plays, and
	 * toBeRemoved asks the manager to free the slot.
	 */
	public boolean active, dead, toBeRemoved;
	public boolean zSortable = true;
	public GameObject lastHitBy;
	/**
	 * Slot 0 runs the script given to init; slot 1 runs the definition's own script, filled in by
	 * the manager.
	 */
	public ScriptHolder[] scriptHolder = {new ScriptHolder(), new ScriptHolder()};
	public CollisionArea[] collisionAreas = new CollisionArea[0];
	/** Frames lived, for the emitters. */
	int age;
	/**
	 * Set by aimParts and used only for parts whose autoAim is non-zero.
	 */
	float[] partRotation = new float[AnimatedObject.MAX_PARTS];
	private V2 tmp = new V2();

	/** Makes this object one of the definition's kind, with the definition's values. */
	public void setProperties(GameObjectProperties p) {
		properties = p;
		propertiesName = p.name;
		energy = p.energy;
		score = p.score;
		objectType = p.objectType;
		z = p.z;
		autoClipPadding = p.autoClipPadding;
		collisionAreas = p.collisionAreas;
		shadowX = p.shadowX;
		shadowY = p.shadowY;
		// Restarts at animation 0, frame 0, so no position from an earlier definition is kept.
		animationRunnerVariables.setAnimation(0);
	}

	/** Becomes a fresh copy of source as an object of the given type, running script (id as given). */
	public void init(int type, GameObject source, Script script, int id) {
		copyFrom(source);
		// copyFrom took the template's type; the pool's type overrides it.
		objectType = type;
		this.id = id;
		scriptHolder[0].init(script);
		// Cleared here; the manager fills slot 1 with the definition's script afterwards when
		// there is one.
		scriptHolder[1].init(null);
		active = true;
		dead = false;
		toBeRemoved = false;
		lastHitBy = null;
		autoClipCounter = 0;
		age = 0;
		aim.active = false;
		outsideCamera = false;
		isCollidingWithBackground = false;
	}

	/** Copies the template's state; collision areas are shared with it (they are never changed per object). */
	public void copyFrom(GameObject t) {
		properties = t.properties;
		propertiesName = t.propertiesName;
		position.init(t.position);
		z = t.z;
		rotation = t.rotation;
		scale.init(t.scale);
		mirrored.init(t.mirrored);
		shadowX = t.shadowX;
		shadowY = t.shadowY;
		shadowActive = t.shadowActive;
		alpha = t.alpha;
		relative.value = t.relative.value;
		movement.init(t.movement);
		// Only the animation index is copied; frame and timer restart at 0.
		animationRunnerVariables.setAnimation(t.animationRunnerVariables.animation);
		gravityRunner.init(t.gravityRunner, this);
		gravityRunner.active = t.gravityRunner.active;
		extraInteger = t.extraInteger;
		collisionActive = t.collisionActive;
		objectType = t.objectType;
		energy = t.energy;
		score = t.score;
		autoClipPadding = t.autoClipPadding;
		zSortable = t.zSortable;
		collisionAreas = t.collisionAreas;
	}

	/** Keeps alpha within 0..1. */
	public void fixAlpha() {
		alpha = Math.max(0, Math.min(1, alpha));
	}

	/** Removed by the manager at the end of its update, which then calls the game's removed. */
	public void remove() {
		toBeRemoved = true;
	}

	/** The angle Movement uses to go along (dx, dy): 0 is -x, 90 is up the screen. */
	static float angleOf(float dx, float dy) {
		// Example: a target 10 to the left (dx -10, dy 0) gives atan2(0, 10), angle 0; a target
		// straight up (dx 0, dy -5) gives 90.
		return (float) Math.toDegrees(Math.atan2(-dy, -dx));
	}

	/** Points the movement once at the target's position plus offset. */
	public void aimAt(GameObject target, V2 camera, V2 offset) {
		V2 t = target.getPositionsInWorldSpace(camera);
		// Copied into locals because the next getPositionsInWorldSpace call overwrites the shared
		// vector.
		float tx = t.x + offset.x, ty = t.y + offset.y;
		V2 me = getPositionsInWorldSpace(camera);
		movement.angle = angleOf(tx - me.x, ty - me.y);
	}

	/**
	 * Keeps aiming at the closest active object of candidates each frame (see Aim). Only the
	 * closest-object target type exists.
	 */
	public void setAim(int targetType, int aimType, float turnSpeed, float range, GameObject[] candidates, int frames) {
		aim.active = true;
		aim.type = aimType;
		aim.turnSpeed = turnSpeed;
		aim.range = range;
		aim.candidates = candidates;
		aim.frames = frames;
	}

	void updateAim(V2 camera) {
		if (!aim.active) {
			return;
		}
		// frames 0 aims with no end; a positive count runs down, and the frame that reaches 0
		// still aims once.
		if (aim.frames > 0 && --aim.frames == 0) {
			aim.active = false;
		}
		V2 me = getPositionsInWorldSpace(camera);
		// Copied out for the same reason, since each candidate lookup reuses the scratch vector.
		float mx = me.x, my = me.y, bx = 0, by = 0;
		// A range of 0 or less means no limit; otherwise only candidates strictly closer than
		// range qualify.
		float best = aim.range > 0 ? aim.range : Float.MAX_VALUE;
		boolean found = false;
		for (int i = 0; i < aim.candidates.length; i++) {
			GameObject c = aim.candidates[i];
			if (c.active && !c.dead) {
				V2 p = c.getPositionsInWorldSpace(camera);
				float d = (float) Math.hypot(p.x - mx, p.y - my);
				if (d < best) {
					best = d;
					bx = p.x;
					by = p.y;
					found = true;
				}
			}
		}
		if (found) {
			float a = angleOf(bx - mx, by - my);
			// TYPE_FACING turns only rotation, TYPE_MOVEMENT only the movement angle, and any
			// other type turns both.
			if (aim.type != Aim.TYPE_FACING) {
				movement.angle = turn(movement.angle, a);
			}
			if (aim.type != Aim.TYPE_MOVEMENT) {
				// Facing 0 looks up the screen, which is movement angle 90.
				rotation = turn(rotation, a - 90);
			}
		}
	}

	private float turn(float from, float to) {
		// Shortest signed difference in -180..180. Example: from 350 to 10 gives (-340 % 360 +
		// 540) % 360 - 180 = 20, a turn of +20 rather than -340.
		float d = ((to - from) % 360 + 540) % 360 - 180;
		// A turnSpeed of 0 or less turns in one step; otherwise the turn per call is clamped to
		// plus or minus turnSpeed.
		if (aim.turnSpeed > 0) {
			d = Math.max(-aim.turnSpeed, Math.min(aim.turnSpeed, d));
		}
		return from + d;
	}

	/** Turns the auto-aiming parts to face the target. */
	void aimParts(GameObject target, V2 camera) {
		V2 t = target.getPositionsInWorldSpace(camera);
		float tx = t.x, ty = t.y;
		V2 me = getPositionsInWorldSpace(camera);
		// The -90 turns the movement angle into a facing, as in updateAim; every part gets it, but
		// only auto-aiming parts are drawn with it.
		float a = angleOf(tx - me.x, ty - me.y) - 90;
		for (int i = 0; i < properties.animatedObject.size; i++) {
			partRotation[i] = a;
		}
	}

	/** The position in world space (a shared scratch vector, valid until the next call). */
	public V2 getPositionsInWorldSpace(V2 camera) {
		tmp.init(position);
		// A screen-space position plus the camera is the world position; a world position is
		// returned as stored.
		if (relative.value == RelativeType.SCREEN) {
			tmp.add(camera);
		}
		return tmp;
	}

	/** The position in screen space (a shared scratch vector, valid until the next call). */
	public V2 getScreenSpacePosition(V2 camera) {
		tmp.init(position);
		if (relative.value == RelativeType.WORLD) {
			tmp.sub(camera);
		}
		return tmp;
	}

	public void toScreenSpace(V2 camera) {
		relative.setNew(RelativeType.SCREEN, this, camera);
	}

	/** Draws the current frame and the named parts, and the shadow just below when it has no layers. */
	public void draw(V2 camera) {
		Image2D frame = properties.getFrame(animationRunnerVariables);
		if (frame == null) {
			return;
		}
		V2 p = getScreenSpacePosition(camera);
		frame.draw(p.x, p.y, 0, 0, rotation, mirrored.x, mirrored.y, alpha, scale.x, scale.y, z, 1, 1, 1, false);
		AnimatedObject parts = properties.animatedObject;
		for (int i = 0; i < parts.size; i++) {
			// The offsets are multiplied by mirrored, so a mirrored object shows its parts on the
			// other side; z + 0.01 puts the parts just above the body.
			properties.getFrame(parts.frame[i]).draw(p.x + parts.x[i] * mirrored.x, p.y + parts.y[i] * mirrored.y, 0, 0,
					parts.autoAim[i] != 0 ? partRotation[i] : rotation, mirrored.x, mirrored.y, alpha, scale.x, scale.y, z + 0.01f, 1, 1, 1, false);
		}
		if (properties.shadowLayers == null) {
			drawShadow(camera, z - 0.01f);
		}
	}

	void drawShadow(V2 camera, float shadowZ) {
		GameObjectProperties p = properties;
		// shadowActive switches the shadow per object, shadow per definition; without a shadow
		// image the current frame is drawn.
		Image2D image = p.shadowImage != null ? p.shadowImage : p.getFrame(animationRunnerVariables);
		if (!shadowActive || !p.shadow || image == null) {
			return;
		}
		V2 s = getScreenSpacePosition(camera);
		// Each colour channel is scaled by darkness (darkness 0.5 halves it) and alpha by
		// shadowAlpha on top of the object's alpha.
		float d = p.shadowDarkness;
		image.draw(s.x + shadowX, s.y + shadowY, 0, 0, rotation, mirrored.x, mirrored.y, alpha * p.shadowAlpha, scale.x * p.shadowScaleX,
				scale.y * p.shadowScaleY, shadowZ, p.shadowColor.r * d, p.shadowColor.g * d, p.shadowColor.b * d, false);
	}
}
