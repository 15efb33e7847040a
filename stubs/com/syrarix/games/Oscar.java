// STAND-IN for the absent game Oscar (ids "oscar" and "oscar2", told apart by variant 1 or 2):
// a plain StandInGame.
package com.syrarix.games;

public class Oscar extends StandInGame {
	public Oscar(int platform, String gameVersion, boolean runIntegralToH, int variant) {}
}
