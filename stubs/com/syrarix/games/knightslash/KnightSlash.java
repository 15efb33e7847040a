// STAND-IN for the absent game KnightSlash (id "knightslash"): a plain StandInGame.
package com.syrarix.games.knightslash;

import com.syrarix.games.StandInGame;

public class KnightSlash extends StandInGame {
}
