/*
 * Supplies a reward's value, its kind code, and wording appended to mission text.
 */
package com.syrarix.games.beaststg.missions;

public interface MissionAward {
	public String addReward(String text, int value);
	public int getValue();
	public int getType();
}
