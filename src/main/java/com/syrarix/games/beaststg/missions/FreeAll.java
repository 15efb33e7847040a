/*
 * Tracks a mission that is met when the kill count of objects carrying the beast's property name
 * reaches the expected total, and lost if a removal event names such an object. MissionManager
 * forwards created, killed and removed events by name. init sets the expected total and clears the
 * failure flag, while clear resets only the two counters. getFullfillmentStatus combines these
 * into 0, 1 or 2.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class FreeAll implements Mission {

	/**
	 * Award shown in the mission text and returned by getFullfillmentValue.
	 */
	private MissionAward award;
	private int numKilled;
	private int numCreated;
	private int totalNumOnStage;
	/**
	 * Every event is matched against this name, and MissionManager uses it to count objects in the
	 * scene.
	 */
	private String propertyName;
	private Image2D icon;
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	/**
	 * Set by a matching removal event; only init resets it, clear does not.
	 */
	private boolean failed;

	public FreeAll(Beast beast, MissionAward award) {
		this.award = award;
		this.icon = beast.getIcon();
		this.propertyName = beast.getGameObjectPropertyName();

		String enemyName = beast.getName();
		String headlineText = "Liberation!";
		ColorFormatedText headlineFormat = new ColorFormatedText(headlineText);
		headline = headlineFormat.getColoredText();

		String textString = "Free all <255,255,0>" + enemyName
				+ "s <255,255,255> during the stage.";
		// The award appends its own reward wording before the text is colour-formatted, so the
		// stored text already includes it.
		textString = addReward(textString, award.getValue());
		ColorFormatedText textFormat = new ColorFormatedText(textString);
		text = textFormat.getColoredText();
	}

	private String addReward(String txts, int value) {
		return award.addReward(txts, value);
	}

	@Override
	public void clear() {
		numCreated = 0;
		numKilled = 0;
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
		int status = 0;
		// With a total of 3: killed 3 gives 2; created 3 but killed 2 gives 0; created 2 and
		// killed fewer gives 1. A total of 0 reports 2 before any event arrives.
		if (!failed) {
			if (numKilled == totalNumOnStage)
				status = 2;
			else if (numCreated != totalNumOnStage)
				status = 1;
		}
		return status;
	}

	@Override
	public int getFullfillmentValue() {
		return award.getValue();
	}

	@Override
	public Image2D getMissionIcon() {
		return icon;
	}

	@Override
	public MissionAward getMissionValueType() {
		return award;
	}

	@Override
	public void init(int totalNumOnStage) {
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
