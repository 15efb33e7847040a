/*
 * Tracks a mission that is met when every object with the beast's property name is counted through
 * removal events and none of them is killed. A single matching kill latches failure and stops the
 * removal count from growing. Creations are ignored. The total comes from init, which also resets
 * both the flag and the count.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class SpareAllEnemyX implements Mission {

	private MissionAward valueType;
	private String propertyName;
	private Image2D icon;
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	/**
	 * Latched by the first matching kill; reset by both clear and init.
	 */
	private boolean killedOne;
	private int totalNumOnStage;
	/**
	 * Counts matching removals; only init resets it.
	 */
	private int numRemoved;

	public SpareAllEnemyX(Beast beast, MissionAward valueType) {
		this.valueType = valueType;
		this.icon = beast.getIcon();
		this.propertyName = beast.getGameObjectPropertyName();
		
		String enemyName = beast.getName();
		String headlineText = "Harmless!";
		ColorFormatedText headlineFormat = new ColorFormatedText(headlineText);
		headline = headlineFormat.getColoredText();

		String textString = "Not a single <255,255,0>" + enemyName
				+ " <255,255,255>must be harmed during the stage.";
		textString = addReward(textString, valueType.getValue());
		ColorFormatedText textFormat = new ColorFormatedText(textString);
		text = textFormat.getColoredText();
	}

	private String addReward(String txts, int value) {
		return valueType.addReward(txts, value);
	}

	@Override
	public void clear() {
		killedOne = false;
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
		// Once the flag is latched, later kills skip the name check.
		if (!killedOne)
			if (objectNameKilled.equals(propertyName))
				killedOne = true;
	}

	/**
	 * Creations play no part here; the expected total comes only from init.
	 */
	@Override
	public void missionObjectCreated(String objectNameCreated,
			MissionManager missionManager) {
	}

	@Override
	public int getFullfillmentStatus() {
		// 0 = failed, 1 = in progress, 2 = completed
		return killedOne ? 0
				: numRemoved == totalNumOnStage ? 2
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
		this.totalNumOnStage = totalNumOnStage;
		killedOne = false;
		numRemoved = 0;
	}

	@Override
	public String getName() {
		return propertyName;
	}

	@Override
	public void missionObjectRemoved(String objectNameRemoved,
			MissionManager missionManager) {
		// After a kill the count stops growing, though by then the status is already 0.
		if (!killedOne)
			if (objectNameRemoved.equals(propertyName))
				numRemoved++;
	}

}
