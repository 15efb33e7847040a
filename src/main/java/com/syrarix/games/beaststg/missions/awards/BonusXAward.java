/*
 * Award that appends a fixed, colour-tagged "Bonus +5X" reward line to mission text and ignores
 * the value argument. It reports value 0 and the BONUS_X_PLUS_5 type.
 */
package com.syrarix.games.beaststg.missions.awards;

import com.syrarix.games.beaststg.missions.MissionAward;
import com.syrarix.games.beaststg.missions.MissionManager;

public class BonusXAward implements MissionAward
{
	@Override
	public String addReward(String txts, int value)
	{
		txts += "\n\n<255,192,0>Reward: <255,255,0>Bonus +5X";
		return txts;
	}

	@Override
	public int getValue()
	{
		return 0;
	}

	@Override
	public int getType()
	{
		return MissionManager.BONUS_X_PLUS_5;
	}

}
