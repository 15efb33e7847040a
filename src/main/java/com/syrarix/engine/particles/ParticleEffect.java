/*
 * Runs a fixed pool of particles for one effect. The constructor sizes the pool and reads the
 * settings, activate writes particles at a ring cursor, update moves every live particle, and draw
 * fades each one by its remaining life. A particle is live while its framesLeft is above zero;
 * nothing else marks it.
 */
package com.syrarix.engine.particles;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.util.V2;

/**
 * One loaded particle effect with a pool for its particles. Each activation takes the next
 * block of particles in the pool, so once the pool is full the oldest running effect is reused.
 */
class ParticleEffect {

	String name;
	private Image2D image;
	private int life;
	private float speedMin, speedMax, angleMin, angleMax, gravity, alphaStart, alphaEnd;

	/**
	 * next is the ring cursor into the pool; each activate writes perActivation particles.
	 */
	private int perActivation, next;
	private float[] x, y, z, vx, vy;
	private int[] framesLeft;

	/**
	 * Rows: "image path", "life frames", "speed min max", "angle min max" (degrees),
	 * "gravity added to y speed per frame" and "alpha start end". A missing file has no rows, so
	 * its particles have no life and never show.
	 */
	ParticleEffect(String name, String file, int particlesPerActivation, int activations, ImageCollection images) {
		this.name = name;
		perActivation = particlesPerActivation;
		// The pool holds particlesPerActivation times activations slots; for example, 20 per burst
		// and 5 bursts make 100 slots.
		int n = particlesPerActivation * activations;
		x = new float[n];
		y = new float[n];
		z = new float[n];
		vx = new float[n];
		vy = new float[n];
		framesLeft = new int[n];
		String[] rows = StaticHolder.resources.loadRows(file);
		for (int r = 0; r < rows.length; r++) {
			// Each row is a keyword followed by its values; rows with other keywords are ignored.
			String[] c = rows[r].trim().split("\\s+");
			if ("image".equals(c[0])) {
				image = images.getImage(c[1]);
			} else if ("life".equals(c[0])) {
				life = StaticHolder.resources.parseIntFromString(c[1]);
			} else if ("speed".equals(c[0])) {
				speedMin = StaticHolder.resources.parseFloatFromString(c[1]);
				speedMax = StaticHolder.resources.parseFloatFromString(c[2]);
			} else if ("angle".equals(c[0])) {
				angleMin = StaticHolder.resources.parseFloatFromString(c[1]);
				angleMax = StaticHolder.resources.parseFloatFromString(c[2]);
			} else if ("gravity".equals(c[0])) {
				gravity = StaticHolder.resources.parseFloatFromString(c[1]);
			} else if ("alpha".equals(c[0])) {
				alphaStart = StaticHolder.resources.parseFloatFromString(c[1]);
				alphaEnd = StaticHolder.resources.parseFloatFromString(c[2]);
			}
		}
	}

	void activate(float px, float py, float pz) {
		for (int i = 0; i < perActivation; i++) {
			// Each particle gets its own angle and speed, spread between the min and max values by
			// math.random.
			float angle = angleMin + (float) StaticHolder.math.random() * (angleMax - angleMin);
			float speed = speedMin + (float) StaticHolder.math.random() * (speedMax - speedMin);
			x[next] = px;
			y[next] = py;
			z[next] = pz;
			vx[next] = StaticHolder.math.cos(angle) * speed;
			vy[next] = StaticHolder.math.sin(angle) * speed;
			framesLeft[next] = life;
			// Wrapping the cursor overwrites the oldest particles once the pool is full, even ones
			// still alive.
			next = (next + 1) % x.length;
		}
	}

	void update() {
		for (int i = 0; i < x.length; i++) {
			if (framesLeft[i] > 0) {
				x[i] += vx[i];
				y[i] += vy[i];
				// Gravity changes vy after the move, so it first affects the particle in the frame
				// after spawning.
				vy[i] += gravity;
				framesLeft[i]--;
			}
		}
	}

	void draw(V2 camera) {
		for (int i = 0; i < x.length; i++) {
			if (framesLeft[i] > 0) {
				// Fades linearly from alphaStart at full life to alphaEnd. With start 1, end 0 and
				// life 30, 15 frames left give 0.5. framesLeft above zero means life is at least
				// that large, so the divisor is never zero.
				float alpha = alphaEnd + (alphaStart - alphaEnd) * framesLeft[i] / life;
				// Positions are world coordinates; subtracting the camera gives screen
				// coordinates, and z is the depth the particle was spawned at.
				image.draw(x[i] - camera.x, y[i] - camera.y, 0, 0, 0, 1, 1, alpha, 1, 1, z[i], 1, 1, 1, false);
			}
		}
	}
}
