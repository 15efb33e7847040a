/*
 * Parses rows into parallel arrays indexed 0 to size-1. The arrays are as long as the input, so
 * slots past size stay zero and unused.
 */
package com.syrarix.engine.gameobject.bulletscript;

/**
 * The bullets of a .b2s file, one row each: "frame angle speed type [x y]" - frames after the
 * start, movement angle (added to the pattern's), speed, the type handed to the game's
 * getBulletPatternGameObject/getBulletPatternScript, and an offset from the pattern's position.
 * A file that is not there gives an empty sequence.
 */
public class BulletPatternSequence {

	public int size;
	public int[] frame, type;
	public float[] angle, speed, x, y;

	public BulletPatternSequence(String[] rows) {
		frame = new int[rows.length];
		type = new int[rows.length];
		angle = new float[rows.length];
		speed = new float[rows.length];
		x = new float[rows.length];
		y = new float[rows.length];
		for (int i = 0; i < rows.length; i++) {
			String row = rows[i];
			String[] c = row.trim().split("\\s+");
			// A blank row splits into one empty field, so it fails the four-column test just like
			// a '#' comment.
			if (c.length < 4 || c[0].startsWith("#")) {
				continue;
			}
			// Frame and type are read as floats and truncated toward zero, so '12.9' gives 12.
			frame[size] = (int) Float.parseFloat(c[0]);
			angle[size] = Float.parseFloat(c[1]);
			speed[size] = Float.parseFloat(c[2]);
			type[size] = (int) Float.parseFloat(c[3]);
			// The offset needs both x and y; a row with five fields keeps the offset 0, 0.
			if (c.length > 5) {
				x[size] = Float.parseFloat(c[4]);
				y[size] = Float.parseFloat(c[5]);
			}
			size++;
		}
	}
}
