/*
 * Tracks a mission that is met when the kill count of objects with the beast's property name
 * reaches the total given to init. It is lost as soon as a removal event names such an object.
 * Events arrive by name from MissionManager. Both clear and init reset the failure flag, so either
 * call rearms the mission.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class KillAllEnemyX implements Mission {

	private MissionAward valueType;
	private int numKilled;
	private int numCreated;
	private int totalNumOnStage;
	private String propertyName;
	private Image2D icon;
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	/**
	 * Set by a matching removal event; cleared by both clear and init.
	 */
	private boolean failed;

	public KillAllEnemyX(Beast beast, MissionAward valueType) {
		this.valueType = valueType;
		this.icon = beast.getIcon();
		// An event counts only if its name equals this string exactly.
		this.propertyName = beast.getGameObjectPropertyName();

		String enemyName = beast.getName();
		String headlineText = "Extermination!";
		ColorFormatedText headlineFormat = new ColorFormatedText(headlineText);
		headline = headlineFormat.getColoredText();

		String textString = "Kill all <255,255,0>" + enemyName
				+ "s <255,255,255>during the stage.";
		// The award appends its reward wording first, so the formatted text shown to the player
		// includes the reward.
		textString = addReward(textString, valueType.getValue());
		ColorFormatedText textFormat = new ColorFormatedText(textString);
		text = textFormat.getColoredText();
	}

	private String addReward(String txts, int value) {
		return valueType.addReward(txts, value);
	}

	@Override
	public void clear() {
		numCreated = 0;
		numKilled = 0;
		failed = false;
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
		if (objectNameKilled.equals(propertyName))
			numKilled++;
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
		return failed ? 0
				: numKilled == totalNumOnStage ? 2
						: 1;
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
		// Until init runs the total is 0, so an unfailed mission with no kills reports 2.
		this.totalNumOnStage = totalNumOnStage;
		failed = false;
	}

	@Override
	public String getName() {
		return propertyName;
	}

	@Override
	public void missionObjectRemoved(String objectNameRemoved,
			MissionManager missionManager) {
		if (objectNameRemoved.equals(propertyName))
			failed = true;
	}

}
