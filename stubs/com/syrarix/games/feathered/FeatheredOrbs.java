// STAND-IN for the absent game FeatheredOrbs (id "feathered"): a plain StandInGame.
package com.syrarix.games.feathered;

import com.syrarix.games.StandInGame;

public class FeatheredOrbs extends StandInGame {
	public FeatheredOrbs(String gameVersion, boolean runIntegralToH) {}
}
