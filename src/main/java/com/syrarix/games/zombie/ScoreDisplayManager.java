/*
 * A fixed ring of score texts that rise and fade. add writes into slot next and advances it,
 * update ages and lifts each live text, and draw shows only slots whose life is above zero. The
 * slots are parallel arrays sharing one index.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.V2;

/**
 * Score texts at the screen position of what gave the score. Each rises and fades out over
 * LIFE_TIME updates; a new one takes the oldest slot when all are in use.
 */
public class ScoreDisplayManager {

	public static final int CAPACITY = 16;
	public static final int LIFE_TIME = 60;

	private float[] x = new float[CAPACITY], y = new float[CAPACITY];
	int[] life = new int[CAPACITY];
	private String[] text = new String[CAPACITY];
	private int next;

	public void add(V2 pos, int score, int multiplier) {
		x[next] = pos.x;
		y[next] = pos.y;
		life[next] = LIFE_TIME;
		// Example: score 100 with multiplier 3 shows "100x3"; with multiplier 1 it shows just
		// "100".
		text[next] = multiplier > 1 ? score + "x" + multiplier : "" + score;
		// Wraps 15 back to 0, so the 17th text overwrites the first even if that text is still
		// live.
		next = (next + 1) % CAPACITY;
	}

	public void update() {
		for (int i = 0; i < CAPACITY; i++) {
			if (life[i] > 0) {
				life[i]--;
				y[i] -= 0.5f;
			}
		}
	}

	public void draw(Font font) {
		for (int i = 0; i < CAPACITY; i++) {
			if (life[i] > 0) {
				// Alpha is the share of life left: 30 of 60 updates draws it at 0.5.
				font.drawAnchoredText((int) x[i], (int) y[i], text[i], 1, Font.YELLOW, Font.BLACK, life[i] / (float) LIFE_TIME, 2);
			}
		}
	}

	/** Clears every text, at the start of a stage. */
	public void clear() {
		for (int i = 0; i < CAPACITY; i++) {
			// Only life is reset; the stale text and position stay until add overwrites them,
			// which is harmless because draw skips slots with no life.
			life[i] = 0;
		}
	}

}
