/*
 * Fixed-size list of ints, filled through add and read back by index.
 */
package com.syrarix.engine.background;

/**
 * A fixed-capacity list of background layer indices, for example the layers that object
 * shadows are drawn on.
 */
public class LayerList {

	private int[] layers;
	private int size;

	public LayerList(int capacity) {
		layers = new int[capacity];
	}

	public void add(int layerIndex) {
		layers[size++] = layerIndex;
	}

	public int size() {
		return size;
	}

	/**
	 * i is expected to be below size(); slots past it read 0.
	 */
	public int get(int i) {
		return layers[i];
	}
}
