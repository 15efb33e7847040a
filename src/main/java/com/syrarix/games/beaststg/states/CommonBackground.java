/*
 * Holds the background scroll position shared by the menu states, which move it each frame and
 * reset it when they start, all through the one V2 passed in.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.BeastSTG;

public class CommonBackground {

	private V2 backgroundPosition;
	private Engine engine;

	public CommonBackground(Engine engine, V2 backgroundPosition) {
		this.backgroundPosition = backgroundPosition;
		this.engine = engine;
	}
	
	public void update(float speed) {
		backgroundPosition.y+=speed;
		// Scrolling upward wraps back to 352 pixels above the map bottom once y goes below 0.
		if (backgroundPosition.y < 0) {
			backgroundPosition.y = engine.getScene().getMap().getHeight()-352;
		}
	}

	public void setAtMiddleBottom() {
		backgroundPosition.x = 160 - BeastSTG.SCREEN_WIDTH/2;
		backgroundPosition.y = engine.getScene().getMap().getHeight()-352;
	}

	public V2 getPosition() {
		return backgroundPosition;
	}
	
}
