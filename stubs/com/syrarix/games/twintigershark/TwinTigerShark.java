// STAND-IN for the absent game TwinTigerShark (id "twintigershark"): a plain StandInGame.
package com.syrarix.games.twintigershark;

import com.syrarix.games.StandInGame;

public class TwinTigerShark extends StandInGame {
	public TwinTigerShark(int platform) {}
}
