/*
 * Reads a definition's rows, one whitespace-separated keyword row each, into animations, parts,
 * collision areas, emitters and single values, then cuts the image into equal frames. Unknown
 * keywords are ignored, and a later row with the same single-value key overwrites an earlier one.
 * Shadow and obstacle settings come afterwards through the public setters, while GameObject and
 * GameObjectManager read the package fields directly.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.EngineColor;

/**
 * An object definition read from the rows of a .g2d file (see README). A file that is not there
 * gives an empty definition: no image, no areas, energy 0.
 */
public class GameObjectProperties {

	public static final int MAX_ANIMATIONS = 32;
	public static final int MAX_AREAS = 8;
	public static final int MAX_EMITTERS = 4;

	public String name;
	/**
	 * Frames run left to right, top to bottom; the array stays empty when no image row is given.
	 */
	Image2D[] frames = new Image2D[0];
	/**
	 * Filled in row order, with numAnimations counting the filled entries.
	 */
	int[][] animations = new int[MAX_ANIMATIONS][];
	int[] animationSpeed = new int[MAX_ANIMATIONS];
	int numAnimations;
	public AnimatedObject animatedObject = new AnimatedObject();
	public CollisionArea[] collisionAreas;
	public int energy, score, objectType;
	public float z = 1;
	public float autoClipPadding = 32;
	String scriptName;
	public float zSortYOffset;
	public boolean obstacleCollisionActive;
	ObstacleArea obstacle;

	boolean shadow;
	float shadowAlpha, shadowX, shadowY, shadowDarkness, shadowScaleX, shadowScaleY;
	EngineColor shadowColor;
	LayerList shadowLayers;
	Image2D shadowImage;

	Emitter[] emitters = new Emitter[MAX_EMITTERS];
	int numEmitters;

	/** Creates objects of another definition (as its type) every interval frames, at an offset from its owner. */
	static class Emitter {
		String file, scriptName;
		int interval;
		float x, y;
		GameObject template;
		Script script;
	}

	GameObjectProperties(String name, String[] rows, ImageCollection images) {
		this.name = name;
		CollisionArea[] areas = new CollisionArea[MAX_AREAS];
		int numAreas = 0;
		Image2D image = null;
		int frameWidth = 0, frameHeight = 0;
		for (int r = 0; r < rows.length; r++) {
			String row = rows[r];
			// Leading whitespace is trimmed before the split, so an indented row does not get an
			// empty key.
			String[] c = row.trim().split("\\s+");
			String key = c[0];
			if (key.equals("image")) {
				image = images.getImage(c[1]);
			} else if (key.equals("frame")) {
				frameWidth = num(c[1]);
				frameHeight = num(c[2]);
			} else if (key.equals("anim")) {
				// anim speed f0 f1 ...: e.g. anim 4 0 1 2 shows frames 0, 1 and 2 for four updates
				// each.
				animationSpeed[numAnimations] = num(c[1]);
				int[] list = new int[c.length - 2];
				for (int i = 0; i < list.length; i++) {
					list[i] = num(c[i + 2]);
				}
				animations[numAnimations++] = list;
			} else if (key.equals("part")) {
				AnimatedObject a = animatedObject;
				// part name frame x y, where x and y are the part's drawing offset from the
				// object.
				a.name[a.size] = c[1];
				a.frame[a.size] = num(c[2]);
				a.x[a.size] = Float.parseFloat(c[3]);
				a.y[a.size++] = Float.parseFloat(c[4]);
			} else if (key.equals("area")) {
				CollisionArea ca = new CollisionArea();
				ca.active = true;
				// area x y w h gives the area's pos and size.
				ca.pos.init(Float.parseFloat(c[1]), Float.parseFloat(c[2]));
				ca.size.init(Float.parseFloat(c[3]), Float.parseFloat(c[4]));
				areas[numAreas++] = ca;
			} else if (key.equals("energy")) {
				energy = num(c[1]);
			} else if (key.equals("score")) {
				score = num(c[1]);
			} else if (key.equals("type")) {
				objectType = num(c[1]);
			} else if (key.equals("z")) {
				z = Float.parseFloat(c[1]);
			} else if (key.equals("clip")) {
				autoClipPadding = Float.parseFloat(c[1]);
			} else if (key.equals("script")) {
				scriptName = c[1];
			} else if (key.equals("emit")) {
				// emit file script interval x y; the definition and script are looked up only when
				// the emitter first fires.
				Emitter e = new Emitter();
				e.file = c[1];
				e.scriptName = c[2];
				e.interval = num(c[3]);
				e.x = Float.parseFloat(c[4]);
				e.y = Float.parseFloat(c[5]);
				emitters[numEmitters++] = e;
			}
		}
		// Cut down to the areas read, so a definition without area rows gets a zero-length array.
		collisionAreas = new CollisionArea[numAreas];
		System.arraycopy(areas, 0, collisionAreas, 0, numAreas);
		if (image != null) {
			// Without a frame row the whole image is the only frame.
			if (frameWidth == 0) {
				frameWidth = image.getWidth();
				frameHeight = image.getHeight();
			}
			// Example: a 128x64 image with 32x32 frames gives 4 columns and 2 rows, 8 frames;
			// frame 5 is cut at (32, 32).
			int cols = image.getWidth() / frameWidth;
			frames = new Image2D[cols * (image.getHeight() / frameHeight)];
			for (int i = 0; i < frames.length; i++) {
				frames[i] = image.getSubImage(i % cols * frameWidth, i / cols * frameHeight, frameWidth, frameHeight);
			}
		}
	}

	private static int num(String s) {
		// Parsed as a float and truncated, so 2.7 reads as 2.
		return (int) Float.parseFloat(s);
	}

	/** The frame list of an animation; an index past the last animation wraps around. */
	int[] getAnimation(int animation) {
		// Example: with 3 animations, index 4 gives animation 1; null when there are none.
		return numAnimations == 0 ? null : animations[animation % numAnimations];
	}

	Image2D getFrame(int index) {
		// The index wraps over the frame count; null only when there are no frames.
		return frames.length == 0 ? null : frames[index % frames.length];
	}

	/** The image an object shows now: its animation's current frame, or frame 0 without animations. */
	Image2D getFrame(AnimationRunnerVariables a) {
		int[] list = getAnimation(a.animation);
		// a.frame is wrapped too, since writing animation directly keeps an old frame that may
		// exceed the new list.
		return getFrame(list == null ? 0 : list[a.frame % list.length]);
	}

	/**
	 * alpha, offset of the shadow from the object, darkness (the colour is multiplied by it),
	 * scale, colour (shared, never changed here). The shadow is the object's own frame.
	 */
	public void setShadow(float alpha, float x, float y, float darkness, float scaleX, float scaleY, EngineColor color) {
		setShadow(alpha, x, y, darkness, scaleX, scaleY, color, null);
	}

	/** As above; with layers the shadow is drawn on each of those background layers, else just below the object. */
	public void setShadow(float alpha, float x, float y, float darkness, float scaleX, float scaleY, EngineColor color, LayerList layers) {
		setShadowWithImage(null, alpha, x, y, darkness, scaleX, scaleY, color, layers);
	}

	/** As above, drawing the given image (null: the object's frame) as the shadow. */
	public void setShadowWithImage(Image2D image, float alpha, float x, float y, float darkness, float scaleX, float scaleY, EngineColor color, LayerList layers) {
		// shadow stays on once set; none of these setters turns it off.
		shadow = true;
		shadowImage = image;
		shadowAlpha = alpha;
		shadowX = x;
		shadowY = y;
		shadowDarkness = darkness;
		shadowScaleX = scaleX;
		shadowScaleY = scaleY;
		shadowColor = color;
		shadowLayers = layers;
	}

	/** Objects of this definition block walkers (obstacleCollisionActive) within the area. */
	public void setAsObstacle(ObstacleArea area) {
		obstacle = area;
	}
}
