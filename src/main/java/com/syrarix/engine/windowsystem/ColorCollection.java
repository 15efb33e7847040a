/*
 * Stores names and colours in parallel arrays in add order. A linear scan finds the first match,
 * so an earlier duplicate hides later ones. Capacity is fixed at construction.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.util.EngineColor;

/**
 * Text colours by name, filled by the window loader.
 */
public class ColorCollection {

	private String[] names;
	private EngineColor[] colors;
	private int index;

	public ColorCollection(int capacity) {
		names = new String[capacity];
		colors = new EngineColor[capacity];
	}

	/**
	 * The colour is kept by reference, so later edits to it show wherever it is used.
	 */
	public void add(String name, EngineColor color) {
		names[index] = name;
		colors[index++] = color;
	}

	/** null for an unknown name. */
	public EngineColor get(String name) {
		for (int i = 0; i < index; i++) {
			if (name.equals(names[i])) {
				return colors[i];
			}
		}
		return null;
	}
}
