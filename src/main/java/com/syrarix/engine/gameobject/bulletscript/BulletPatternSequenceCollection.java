/*
 * Caches up to 64 sequences by file name with a linear equals scan. A file loads on its first
 * request, and every later request gets the same shared instance.
 */
package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.adapters.Resources;

/**
 * Loads each .b2s bullet pattern once by its name and caches it.
 */
public class BulletPatternSequenceCollection {

	private static final int MAX_SEQUENCES = 64;
	private Resources resources;
	private String[] names = new String[MAX_SEQUENCES];
	private BulletPatternSequence[] sequences = new BulletPatternSequence[MAX_SEQUENCES];
	private int size;

	public BulletPatternSequenceCollection(Resources resources) {
		this.resources = resources;
	}

	public BulletPatternSequence get(String file) {
		for (int i = 0; i < size; i++) {
			if (names[i].equals(file)) {
				return sequences[i];
			}
		}
		// A file that yields no rows is cached as an empty sequence, so it is not read again.
		names[size] = file;
		sequences[size] = new BulletPatternSequence(resources.loadRows(file));
		return sequences[size++];
	}
}
