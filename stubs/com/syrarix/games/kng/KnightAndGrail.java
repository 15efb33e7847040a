// STAND-IN for the absent game KnightAndGrail (id "kng"): a plain StandInGame.
package com.syrarix.games.kng;

import com.syrarix.games.StandInGame;

public class KnightAndGrail extends StandInGame {
	public KnightAndGrail(String gameVersion, boolean runIntegralToH) {}
}
