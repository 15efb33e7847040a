/*
 * Holds up to 16 loaded effects. update and draw go to every effect in load order, and activate
 * finds an effect by name before spawning its particles.
 */
package com.syrarix.engine.particles;

import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.util.V2;

/**
 * Named particle effects, loaded once and activated at world positions. Lookup is a linear
 * equals search over the loaded effects.
 */
public class ParticleEffectManager {

	private static final int MAX_EFFECTS = 16;

	private ParticleEffect[] effects = new ParticleEffect[MAX_EFFECTS];
	private int numEffects;

	/**
	 * Each activation spawns particlesPerActivation particles; activations of this effect can
	 * run at once before the oldest is reused.
	 */
	public void load(String name, String file, int particlesPerActivation, int activations, ImageCollection images) {
		// Loading the same name twice adds a second effect, but get always returns the first one.
		effects[numEffects++] = new ParticleEffect(name, file, particlesPerActivation, activations, images);
	}

	public void activate(String name, float x, float y, float z) {
		get(name).activate(x, y, z);
	}

	private ParticleEffect get(String name) {
		for (int i = 0; i < numEffects; i++) {
			if (name.equals(effects[i].name)) {
				return effects[i];
			}
		}
		// An unknown name gives null, so activate expects the name to have been loaded.
		return null;
	}

	public void update() {
		for (int i = 0; i < numEffects; i++) {
			effects[i].update();
		}
	}

	public void draw(V2 camera) {
		for (int i = 0; i < numEffects; i++) {
			effects[i].draw(camera);
		}
	}
}
