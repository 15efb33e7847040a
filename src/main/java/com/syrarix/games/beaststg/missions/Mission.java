/*
 * Contract each mission follows. init takes the expected count of matching objects, clear resets
 * progress when the mission is chosen, and the three event methods receive object names.
 * getFullfillmentStatus reports 0 failed, 1 in progress or 2 completed.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColoredCharacterIntArray;

public interface Mission {
	public void clear();
	public void init(int totalNumOnStage);
	public ColoredCharacterIntArray getMissionHeadline();
	public ColoredCharacterIntArray getMissionText();
	public void missionObjectKilled(String objectNameKilled, MissionManager manager);
	public void missionObjectCreated(String objectNameCreated, MissionManager manager);
	public void missionObjectRemoved(String objectNameRemoved, MissionManager manager);
	public String getName();
	public int getFullfillmentStatus();
	public int getFullfillmentValue();
	public Image2D getMissionIcon();
	public MissionAward getMissionValueType();
}
