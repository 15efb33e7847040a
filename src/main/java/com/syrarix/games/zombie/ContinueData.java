/*
 * Holds the stage and coin count that a continued run starts from, plus the menu label built from
 * them. The title reads it to pick its window and to fill the start result, and ZombieStatePlaying
 * overwrites it each time a stage is cleared.
 */
package com.syrarix.games.zombie;

/**
 * The progress a new game continues from: the stage to play next and the coins to start with.
 * Zombie fills it from the saved keys zc_stage and zc_coins and saves it at the end of each stage.
 */
public class ContinueData {

	public int stage = 1;
	public int coins;
	public boolean hasContinue;
	// Never null: the window label ${continue_game_text} may be asked for before anything was saved.
	public String continueText = "";

	/**
	 * Must be called again after stage or coins change, since continueText is not refreshed on its
	 * own.
	 */
	public void setContinueText() {
		continueText = "Continue: Stage " + stage + "  Coins " + coins;
	}
}
