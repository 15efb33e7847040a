/*
 * Adds extra lives each time the score crosses a multiple of a fixed interval, and holds a
 * coloured label showing that interval.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;

public class ExtendEvery
{
	public int score;
	public ColoredCharacterIntArray extendEveryCCIA;
	
	public ExtendEvery(int score) {
		super();
		this.score = score;
		this.extendEveryCCIA = new ColorFormatedText("Extend every: <255,192,0>" + score).getColoredText();
	}
	
	/**
	 * With score 1000, 2900 plus 250 gives progress 900 and new progress 1150, so one life; adding
	 * 2100 instead gives 3000, so three lives.
	 */
	public boolean checkAndDoExtend(Player player, int currentScore, int scoreAdded)
	{
		int progress = currentScore % score;
		int newProgress = progress + scoreAdded;
		
		if(newProgress >= score)
		{
			player.lives += newProgress/score;
			
			return true;
		}
		return false;
	}
}
