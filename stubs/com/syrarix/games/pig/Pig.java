// STAND-IN for the absent game Pig (id "pig"): a plain StandInGame.
package com.syrarix.games.pig;

import com.syrarix.games.StandInGame;

public class Pig extends StandInGame {
}
