/*
 * Lets the player code drive any ship. fire spawns a burst together with the wingmates' shots, and
 * the getters give the animations and HUD images to use.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.wingmates.WingMates;

/**
 * A ship type: how it fires, which animations and HUD images it uses.
 */
public interface PlayerType {
	/**
	 * mainShotPower is 0..15. Returns false when the burst was refused, so the caller retries.
	 */
	public boolean fire(GameObject mainObject, V2 backgroundPosition, int mainShotPower, WingMates wingmates);
	public int getSmartBombAnimation();
	/**
	 * type is one of Player's PLAYER_ANIMATION values, and the result is the animation to run.
	 */
	public int getAnimation(int type);
	public Image2D getHudShip();
	public Image2D getHudBomb();
}
