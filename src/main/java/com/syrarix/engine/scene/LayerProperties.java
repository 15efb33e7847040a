/*
 * Scene.load fills these fields from a layer row and Scene.draw reads them; z is handed on as the
 * draw depth.
 */
package com.syrarix.engine.scene;

import com.syrarix.engine.adapters.Image2D;

/**
 * One background layer of a map. The layer is drawn at camera * positionMultiplicator, so 0
 * stays still and 1 scrolls with the objects. A layer without an image is not drawn.
 */
public class LayerProperties {
	public Image2D image;
	public float positionMultiplicatorX, positionMultiplicatorY;
	public float z;
}
