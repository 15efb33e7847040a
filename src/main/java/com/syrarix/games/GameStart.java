/*
 * Maps a game-name string to a new game object, returned as an EngineCallback, and passes on the
 * platform, version, flag and width values that each game's constructor takes. The int constants
 * identify platforms. The string constants are the accepted game names, which start compares
 * against the given name in turn with equals.
 */
package com.syrarix.games;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.feathered.FeatheredOrbs;
import com.syrarix.games.flowers.Flowers;
import com.syrarix.games.kng.KnightAndGrail;
import com.syrarix.games.knightslash.KnightSlash;
import com.syrarix.games.pig.Pig;
import com.syrarix.games.twintigershark.TwinTigerShark;
import com.syrarix.games.zombie.Zombie;

public class GameStart
{
	public static int XBOX = 0;
	public static int OUYA = 1;
	public static int PC = 2;
	public static int VITA = 3;
	public static int RETROSPELSMASSAN = 4;
	
	public static final int MOBILE = 5;
	
	public static String TEST = "test";
	
	public static String OSCAR = "oscar";	
	public static String OSCAR_2 = "oscar2";
	public static String KNG = "kng";
	public static String FEATHERED_ORBS = "feathered";
	public static String ZOMBIE = "zombie";
	public static String FLOWERS = "flowers";
	public static String DARK_SEED = "darkflowers";
	public static String TWINTIGERSHARK = "twintigershark";
	public static String BEAST_STG = "beaststg";
	public static String PIG = "pig";
	public static String KNIGHTSLASH = "knightslash";
	
	
	/**
	 * Returns null when the name matches none of the constants, and a null name throws
	 * NullPointerException at the first equals. Only BeastSTG receives xres, and no branch uses
	 * yres.
	 */
	public EngineCallback start(String game, int platform, String gameVersion, boolean runIntegralToH, int xres, int yres)
	{
		EngineCallback gameStart = null;

		// Both oscar names build Oscar and differ only in the last argument, 1 or 2. Flowers and
		// darkflowers likewise share Flowers and differ only in the mode constant.
		if(game.equals(OSCAR)) gameStart = new Oscar(platform, gameVersion, runIntegralToH, 1);
		else if(game.equals(OSCAR_2)) gameStart = new Oscar(platform, gameVersion, runIntegralToH, 2);
		else if(game.equals(KNG)) gameStart = new KnightAndGrail(gameVersion, runIntegralToH);
		else if(game.equals(FEATHERED_ORBS)) gameStart = new FeatheredOrbs(gameVersion, runIntegralToH);
		else if(game.equals(ZOMBIE)) gameStart = new Zombie(gameVersion, runIntegralToH);
		else if(game.equals(FLOWERS)) gameStart = new Flowers(platform, Flowers.GAME_PRO_SEED);
		else if(game.equals(DARK_SEED)) gameStart = new Flowers(platform, Flowers.GAME_DARK_SEED);
		else if(game.equals(TWINTIGERSHARK)) gameStart = new TwinTigerShark(platform);
		else if(game.equals(BEAST_STG)) gameStart = new BeastSTG(platform, runIntegralToH, xres);
		else if(game.equals(PIG)) gameStart = new Pig();
		else if(game.equals(KNIGHTSLASH)) gameStart = new KnightSlash();
		
		return gameStart;
	}

}
