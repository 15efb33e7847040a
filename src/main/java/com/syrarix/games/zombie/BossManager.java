/*
 * Tracks one boss object handed over by bossTime and draws its remaining energy as a centred bar.
 * ZombieStatePlaying calls clear when a stage starts, asks isBossAlive before it lets the stage
 * end, and calls draw every frame. The boss counts as alive only while its pooled slot still holds
 * the same id and the object is active, not dead and not queued for removal. maxEnergy is the
 * boss's energy at hand-over, so the bar starts full and shrinks from there.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;

/**
 * Keeps the boss of the stage (an object created with BOSS_EXTRA_INTEGER) and draws its health as
 * a bar at the top of the screen. The stage cannot end while the boss lives.
 */
public class BossManager {

	private static final float BAR_WIDTH = 256, BAR_HEIGHT = 8;

	private Image2D healthImage;
	private Engine engine;
	private GameObject boss;
	private int bossId;
	private int maxEnergy;

	public BossManager(ImageCollection images, Engine engine, GameObjectPropertiesCollection gopc) {
		this.engine = engine;
		healthImage = images.getImage("boss_health.png");
	}

	public void bossTime(GameObject boss) {
		this.boss = boss;
		// Objects are pooled; the id tells whether the slot still holds this boss.
		bossId = boss.id;
		// Kept at least 1 so the division in draw never divides by zero; a boss handed over with 0
		// energy simply shows an empty bar.
		maxEnergy = Math.max(1, boss.energy);
	}

	public void clear() {
		boss = null;
	}

	public boolean isBossAlive() {
		return boss != null && boss.id == bossId && boss.active && !boss.dead && !boss.toBeRemoved;
	}

	public void draw() {
		if (!isBossAlive()) {
			return;
		}
		// Left edge of a bar centred on the screen; the calls below pass left plus half a width,
		// so both bars share this edge while w shrinks.
		float left = engine.getScreenWidth() / 2 - BAR_WIDTH / 2;
		// Example: with maxEnergy 200 and energy 50, w = 256 * 50 / 200 = 64; negative energy is
		// clamped to an empty bar.
		float w = BAR_WIDTH * Math.max(0, boss.energy) / maxEnergy;
		// A dark full-width bar under a red bar as wide as the health left.
		healthImage.draw(left + BAR_WIDTH / 2, 24, 0, 0, 0, 1, 1, 0.6f, BAR_WIDTH / healthImage.getWidth(), BAR_HEIGHT / healthImage.getHeight(), 5, 0.2f, 0.2f, 0.2f, false);
		healthImage.draw(left + w / 2, 24, 0, 0, 0, 1, 1, 1, w / healthImage.getWidth(), BAR_HEIGHT / healthImage.getHeight(), 5.1f, 1, 0, 0, false);
	}
}
