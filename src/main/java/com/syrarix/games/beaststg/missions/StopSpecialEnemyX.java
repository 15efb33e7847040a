/*
 * Tracks one kind of enemy, matched by the beast's game-object property name, and rates the
 * mission from two facts: how many of that enemy have been created and whether any has been
 * killed. Both are compared against the stage total that init supplies. The headline and the body
 * text are built once in the constructor, and the award appends its reward line to the body text.
 * clear resets the creation count and the kill flag but keeps the stage total. init sets the total
 * and resets only the kill flag.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class StopSpecialEnemyX implements Mission
{
	private Image2D icon;
	private int numCreated;
	private int totalNumOnStage;
	private String propertyName;
	
	/**
	 * Becomes true on the first matching kill and stays true until clear or init resets it.
	 */
	private boolean killedOne;
	
	private MissionAward valueType;
	
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	
	public StopSpecialEnemyX(Beast beast, MissionAward valueType)
	{		
		this.valueType = valueType;
		
		icon = beast.getIcon();
		propertyName = beast.getGameObjectPropertyName();
		
		String enemyName = beast.getName();
		
		String headlineText = "Preemptive Attack!";
		ColorFormatedText headlineFormatter = new ColorFormatedText(headlineText);
		headline = headlineFormatter.getColoredText();
		String txts = "Stop the <255,255,0>" + enemyName + "<255,255,255> to slow down the invasion.";
		// The award decides the reward wording: ScoreAward prints the value passed here, while the
		// other awards append fixed text and ignore it.
		txts = addReward(txts, valueType.getValue());
		ColorFormatedText textFormatter = new ColorFormatedText(txts);
		text = textFormatter.getColoredText();
	}
	
	private String addReward(String txts, int value)
	{
		return valueType.addReward(txts, value);
	}

	@Override
	public void clear()
	{
		killedOne = false;
		numCreated = 0;
	}

	@Override
	public ColoredCharacterIntArray getMissionHeadline()
	{
		return headline;
	}

	@Override
	public ColoredCharacterIntArray getMissionText()
	{
		return text;
	}
	

	@Override
	public void missionObjectKilled(String objectNameKilled, MissionManager manager)
	{
		// Once one kill is recorded, later kills are not even compared.
		if (!killedOne)
		{
			if (objectNameKilled.equals(propertyName))
				killedOne = true;
		}
	}

	@Override
	public void missionObjectCreated(String objectNameCreated, MissionManager manager)
	{
		// This counts every matching creation, so a count above totalNumOnStage makes the status
		// 0.
		if (objectNameCreated.equals(propertyName))
			++numCreated;
	}
	
	/**
	 * Removals do not affect the status.
	 */
	@Override
	public void missionObjectRemoved(String objectNameRemoved, MissionManager manager)
	{
	}
	
	// 2: all created and one killed, 1: more still to come, 0: otherwise
	@Override
	public int getFullfillmentStatus()
	{
		// Example with a total of 3: 2 created gives 1, 3 created with a kill gives 2, 3 created
		// without a kill gives 0, and 4 created also gives 0.
		return (numCreated == totalNumOnStage && killedOne) ? 2 : (numCreated < totalNumOnStage)? 1 : 0;
	}

	@Override
	public int getFullfillmentValue()
	{
		return valueType.getValue();
	}

	@Override
	public Image2D getMissionIcon()
	{
		return icon;
	}
	
	@Override
	public MissionAward getMissionValueType()
	{
		return valueType;
	}

	@Override
	public void init(int totalNumOnStage)
	{
		// numCreated is not reset here, so clear is what zeroes the creation count between runs.
		this.totalNumOnStage = totalNumOnStage;
		
		killedOne = false;
	}

	@Override
	public String getName()
	{
		return propertyName;
	}
}
