// STAND-IN for the absent game Flowers (ids "flowers" with GAME_PRO_SEED and "darkflowers" with
// GAME_DARK_SEED): a plain StandInGame.
package com.syrarix.games.flowers;

import com.syrarix.games.StandInGame;

public class Flowers extends StandInGame {
	public static final int GAME_PRO_SEED = 1;
	public static final int GAME_DARK_SEED = 2;

	public Flowers(int platform, int seed) {}
}
