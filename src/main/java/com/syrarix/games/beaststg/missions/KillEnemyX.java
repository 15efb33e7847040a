/*
 * Tracks a mission that is met by a single kill of an object with the beast's property name. A
 * matching kill latches a completion flag, creations are counted against the total from init, and
 * removals are ignored. The status reads failed only once every expected object has been created
 * without a kill.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class KillEnemyX implements Mission {

	private MissionAward valueType;
	/**
	 * Compared with totalNumOnStage to decide failure; reset by clear but not by init.
	 */
	private int numCreated;
	private int totalNumOnStage;
	private String propertyName;
	private Image2D icon;
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	/**
	 * Latched by the first matching kill; reset by both clear and init.
	 */
	private boolean fullfilled;

	public KillEnemyX(Beast beast, MissionAward valueType) {
		this.valueType = valueType;
		this.icon = beast.getIcon();
		this.propertyName = beast.getGameObjectPropertyName();

		String enemyName = beast.getName();
		String headlineText = "Sniper Mission!";
		ColorFormatedText headlineFormat = new ColorFormatedText(headlineText);
		headline = headlineFormat.getColoredText();

		String textString = "Kill at least one <255,255,0>" + enemyName
				+ " <255,255,255>during the stage.";
		textString = addReward(textString, valueType.getValue());
		ColorFormatedText textFormat = new ColorFormatedText(textString);
		text = textFormat.getColoredText();
	}

	private String addReward(String txts, int value) {
		return valueType.addReward(txts, value);
	}

	@Override
	public void clear() {
		fullfilled = false;
		numCreated = 0;
	}

	@Override
	public ColoredCharacterIntArray getMissionHeadline() {
		return headline;
	}

	@Override
	public ColoredCharacterIntArray getMissionText() {
		return text;
	}

	@Override
	public void missionObjectKilled(String objectNameKilled,
			MissionManager missionManager) {
		// Once the flag is latched, further kills skip the name comparison.
		if (!fullfilled)
			if (objectNameKilled.equals(propertyName))
				fullfilled = true;
	}

	@Override
	public void missionObjectCreated(String objectNameCreated,
			MissionManager missionManager) {
		if (objectNameCreated.equals(propertyName))
			numCreated++;
	}

	@Override
	public int getFullfillmentStatus() {
		// 0 = failed, 1 = in progress, 2 = completed
		return fullfilled ? 2 :
								totalNumOnStage == numCreated ? 0 :
									1;
	}

	@Override
	public int getFullfillmentValue() {
		return valueType.getValue();
	}

	@Override
	public Image2D getMissionIcon() {
		return icon;
	}

	@Override
	public MissionAward getMissionValueType() {
		return valueType;
	}

	@Override
	public void init(int totalNumOnStage) {
		this.totalNumOnStage = totalNumOnStage;
		fullfilled = false;
	}

	@Override
	public String getName() {
		return propertyName;
	}

	/**
	 * Removals have no effect on this mission.
	 */
	@Override
	public void missionObjectRemoved(String objectNameRemoved,
			MissionManager missionManager) {
	}

}
