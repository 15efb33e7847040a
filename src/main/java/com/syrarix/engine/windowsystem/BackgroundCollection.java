/*
 * Stores names and backgrounds in parallel arrays in the order they are added. Lookup scans them
 * linearly, so with a repeated name the first one added wins. Adding beyond capacity throws
 * ArrayIndexOutOfBoundsException.
 */
package com.syrarix.engine.windowsystem;

/**
 * Window backgrounds by name, filled by the window loader.
 */
public class BackgroundCollection {

	private String[] names;
	private NinePatchBackground[] backgrounds;
	private int index;

	public BackgroundCollection(int capacity) {
		names = new String[capacity];
		backgrounds = new NinePatchBackground[capacity];
	}

	public void add(String name, NinePatchBackground background) {
		names[index] = name;
		backgrounds[index++] = background;
	}

	/** null for an unknown name. */
	public NinePatchBackground get(String name) {
		for (int i = 0; i < index; i++) {
			if (name.equals(names[i])) {
				return backgrounds[i];
			}
		}
		return null;
	}
}
