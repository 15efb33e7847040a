/*
 * Builds a fixed table of seven stages with eight missions each, draws the mission selection
 * screen, and routes game events to the single mission currently chosen. setCurrentRunningStage
 * picks the stage. setActive picks a mission and clears its progress, then
 * setTotalNumberOfObjectsOnScreen passes the scene's count of matching objects to that mission's
 * init. Kill, creation and removal events, status queries and the reward all go to the current
 * mission of the current stage, so they act on whatever was selected last.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.scene.Scene;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.awards.BombAward;
import com.syrarix.games.beaststg.missions.awards.BonusHeldAward;
import com.syrarix.games.beaststg.missions.awards.BonusXAward;
import com.syrarix.games.beaststg.missions.awards.LifeAward;
import com.syrarix.games.beaststg.missions.awards.ScoreAward;

public class MissionManager {
	
	public final static int SCORE = 0;
	public static final int LIFE_PLUS_1 = 1;
	public static final int BONUS_X_PLUS_5 = 2;
	public static final int BOMB_PLUS2 = 3;
	public static final int BONUS_X_HELD = 4;

	/**
	 * Every stage array below is sized and filled to this count, and both draw and
	 * getNumberOfMissions rely on it.
	 */
	private static final int MISSIONS_PER_STAGE = 8;
	/**
	 * Icons per row in draw; eight missions at four per row give two rows.
	 */
	public static final int MISSIONS_PER_ROW = 4;
	private NinePatchBackground selectBkg;
	/**
	 * Pulsing alpha of the selection overlay, advanced by update; it starts at 0.
	 */
	private float selectAlpha;
	private Image2D iconSelect;
	private Image2D hudBkg;
	/**
	 * One collection per stage at indices 0 to 6, all filled by the constructor.
	 */
	private MissionCollection[] stageMissions = new MissionCollection[7];
	private String selectMissionText = "Select Mission";
	private float minSelectAlpha = 0.3f;
	/**
	 * Per-call step of selectAlpha; update flips its sign at each bound.
	 */
	private float dir = 0.025f;
	/**
	 * Stage whose missions receive every routed call; the constructor starts at stage 0.
	 */
	private MissionCollection currentRunningStageMission;

	
	public MissionManager(Engine engine, NinePatchBackground selectMissionBkg, Image2D hudBkg, BeastiaryManager beastiary) {
		this.selectBkg = selectMissionBkg;
		this.hudBkg = hudBkg;
		iconSelect = engine.imageCollection.getImage("icon_select.png");
		
		// Each of these four awards is passed to several missions, so any state an award holds is
		// shared between them. Each ScoreAward, by contrast, is built for one mission with its own
		// value.
		MissionAward bombAward = new BombAward();
		MissionAward lifeAward = new LifeAward();
		MissionAward bonusX = new BonusXAward();
		MissionAward bonusXHeld = new BonusHeldAward();
		
		// All eight slots must be filled, because draw calls methods on every entry.
		Mission[] missions0 = new Mission[MISSIONS_PER_STAGE];
		missions0[0] = new KillEnemyX(beastiary.getBeast("Cavus"), new ScoreAward(500));
		missions0[1] = new KillEnemyX(beastiary.getBeast("Vires"), new ScoreAward(1000));
		missions0[2] = new SpareAllEnemyX(beastiary.getBeast("Cassidini"), bonusXHeld);
		missions0[3] = new KillEnemyX(beastiary.getBeast("Coccineus"), bombAward);
		missions0[4] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), new ScoreAward(5500));
		missions0[5] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), lifeAward);
		missions0[6] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), bonusX);
		missions0[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum I"), new ScoreAward(12000));
		
		Mission[] missions1 = new Mission[MISSIONS_PER_STAGE];
		missions1[0] = new KillEnemyX(beastiary.getBeast("Cavus"), new ScoreAward(500));
		missions1[1] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(3000));
		missions1[2] = new SpareAllEnemyX(beastiary.getBeast("Cavus"), lifeAward);
		missions1[3] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), bonusXHeld);
		missions1[4] = new FreeAll(beastiary.getBeast("Caged Aurum"), new ScoreAward(8000));
		missions1[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), bombAward);
		missions1[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), bonusX);
		missions1[7] = new KillAllEnemyX(beastiary.getBeast("Vires"), new ScoreAward(12000));
		
		Mission[] missions2 = new Mission[MISSIONS_PER_STAGE];
		missions2[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(2500));
		missions2[1] = new KillEnemyX(beastiary.getBeast("Sphaeridium Plus"), new ScoreAward(3000));
		missions2[2] = new KillEnemyX(beastiary.getBeast("Cassidini"), new ScoreAward(4500));
		missions2[3] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), bombAward);
		missions2[4] = new FreeAll(beastiary.getBeast("Caged Aurum"), new ScoreAward(8000));
		missions2[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), bonusXHeld);
		missions2[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), bonusX);
		missions2[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum II"), lifeAward);

		Mission[] missions3 = new Mission[MISSIONS_PER_STAGE];
		missions3[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(2500));
		missions3[1] = new KillEnemyX(beastiary.getBeast("Sphaeridium Plus"), new ScoreAward(3000));
		missions3[2] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), new ScoreAward(6000));
		missions3[3] = new KillEnemyX(beastiary.getBeast("Anguem"), new ScoreAward(6500));
		missions3[4] = new FreeAll(beastiary.getBeast("Caged Aurum"), new ScoreAward(8000));
		missions3[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), lifeAward);
		missions3[6] = new SpareAllEnemyX(beastiary.getBeast("Water Hazard"), bonusX);
		missions3[7] = new KillAllEnemyX(beastiary.getBeast("Vires"), new ScoreAward(12000));

		// Stages 0 to 3 are stored here; the later stages are stored right after each array is
		// built.
		stageMissions[0] = new MissionCollection(missions0);
		stageMissions[1] = new MissionCollection(missions1);
		stageMissions[2] = new MissionCollection(missions2);
		stageMissions[3] = new MissionCollection(missions3);

		Mission[] missions4 = new Mission[MISSIONS_PER_STAGE];
		missions4[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(3500));
		missions4[1] = new KillEnemyX(beastiary.getBeast("Vires"), new ScoreAward(4000));
		missions4[2] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), bonusXHeld);
		missions4[3] = new KillEnemyX(beastiary.getBeast("Anguem"), new ScoreAward(6500));
		missions4[4] = new FreeAll(beastiary.getBeast("Caged Aurum"), new ScoreAward(8000));
		missions4[5] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), lifeAward);
		missions4[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), bonusX);
		missions4[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum III"), new ScoreAward(12000));
		stageMissions[4] = new MissionCollection(missions4);

		Mission[] missions5 = new Mission[MISSIONS_PER_STAGE];
		missions5[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(4000));
		missions5[1] = new KillEnemyX(beastiary.getBeast("Vires"), new ScoreAward(4500));
		missions5[2] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), bonusX);
		missions5[3] = new KillEnemyX(beastiary.getBeast("Anguem"), new ScoreAward(6500));
		missions5[4] = new FreeAll(beastiary.getBeast("Caged Aurum"), new ScoreAward(8000));
		missions5[5] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), bonusXHeld);
		missions5[6] = new KillAllEnemyX(beastiary.getBeast("Cassidini"), new ScoreAward(11500));
		missions5[7] = new SpareAllEnemyX(beastiary.getBeast("Sphaeridium Plus"), new ScoreAward(12000));
		stageMissions[5] = new MissionCollection(missions5);
		
		Mission[] missions6 = new Mission[MISSIONS_PER_STAGE];
		missions6[0] = new KillAllEnemyX(beastiary.getBeast("Wing"), new ScoreAward(4500));
		missions6[1] = new KillAllEnemyX(beastiary.getBeast("Psyg"), new ScoreAward(5000));
		missions6[2] = new KillAllEnemyX(beastiary.getBeast("Vires"), new ScoreAward(5500));
		missions6[3] = new KillAllEnemyX(beastiary.getBeast("Cavus"), new ScoreAward(8000));
		missions6[4] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), new ScoreAward(8500));
		missions6[5] = new KillAllEnemyX(beastiary.getBeast("Cavus"), new ScoreAward(11500));
		missions6[6] = new KillAllEnemyX(beastiary.getBeast("Cyanea Plus"), bonusX);
		missions6[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum IV"), new ScoreAward(12000));
		stageMissions[6] = new MissionCollection(missions6);

		currentRunningStageMission = stageMissions[0];
	}
	
	/**
	 * Takes a stage index from 0 to 6; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public void setCurrentRunningStage(int stage) {
		currentRunningStageMission = stageMissions[stage];
	}
	
	public void setTotalNumberOfObjectsOnScreen(Scene scene) {
		// Counts the scene objects that carry the current mission's property name. This must run
		// after setActive, so that the chosen mission receives the total rather than the
		// previously current one.
		int num = scene.getNumOfObject(currentRunningStageMission.getCurrentMission().getName());
		currentRunningStageMission.getCurrentMission().init(num);
		// Logs the mission name and count to standard output.
		System.out.println("Mission object: " + currentRunningStageMission.getCurrentMission().getName()
				+ ", num in stage " + num);
	}

	public void draw(int dx, int y, Font font, Font font16, int selected) {
		// x - dx is always 16, so the panel and the texts drawn at the end sit at fixed positions
		// whatever dx is; only the icons shift with dx.
		int x = dx + 16;
		int selectTextY = y+44;
		
		// The banner is shifted left of the screen's half width by 3 per character plus 7; for the
		// 14-character label that is 49.
		hudBkg.draw(	BeastSTG.SCREEN_HALF_WIDTH-7-(selectMissionText.length()*3), selectTextY-5,
						-hudBkg.getWidth() / 2, -hudBkg.getHeight() / 2,
						0, 1, 1, 0.6f, 1, 1, 4, 1, 1, 1, false);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, selectTextY, selectMissionText, 1, Font.RED, Font.WHITE, 1, 2);
		
		float iconAlpha;
		int dist = 36;
		int iconsY = selectTextY+40;
		for (int i=0; i < MISSIONS_PER_STAGE; i++) {
			// The selected icon is drawn fully opaque and the others at half alpha.
			iconAlpha = i == selected ? 1f : 0.5f;
			// Column is i % 4 and row is i / 4, spaced 36 apart. For i = 5 that is column 1 and
			// row 1, so xx = dx + 78 and yy = iconsY + 52, with iconsY = y + 84.
			float xx = (i % MISSIONS_PER_ROW) * dist + dx+16+8+16+2;
			float yy = (i / MISSIONS_PER_ROW) * dist + iconsY + 16;
			currentRunningStageMission.getMissions()[i].getMissionIcon().draw(xx, yy, 0, 0,
									0, 1, 1, iconAlpha, 1, 1, 4, 1, 1, 1, false);
			// The overlay multiplies in selectAlpha, so it pulses as update moves that value.
			if (i == selected)
				iconSelect.draw(xx, yy, 0, 0,
									0, 1, 1, iconAlpha*selectAlpha, 1, 1, 4, 1, 1, 1, false);
		}
		
		// selected must lie in 0 to 7, because it indexes the current stage's missions.
		selectBkg.draw(x-dx-8, 248, BeastSTG.SCREEN_WIDTH-16, 84, 1);
		font16.drawAnchoredText(x-dx, 232, currentRunningStageMission.getMissions()[selected].getMissionHeadline().getCharacterIntArray(), 1, Font.RED, Font.WHITE, 1, 0);
		// The width argument is the screen width minus 16 on each side, divided by 6.
		font.drawText(x-dx, 268, currentRunningStageMission.getMissions()[selected].getMissionText(), 1, (BeastSTG.SCREEN_WIDTH-2*16)/6, 1, Font.BLACK);
	}

	public void update() {
		// Starting from 0, the first call clamps to 0.3 and turns dir negative, and the second
		// clamps again and turns it positive. After that, alpha rises by 0.025 per call for about
		// 28 calls to 1, then falls back to 0.3.
		selectAlpha += dir;
		if (selectAlpha > 1) {
			selectAlpha = 1; dir *= -1;}
		if (selectAlpha < minSelectAlpha) {
			selectAlpha = minSelectAlpha; dir *= -1;}
	}

	/**
	 * Events reach only the current mission, and each mission ignores names other than its own.
	 */
	public void missionObjectKilled(String objectNameKilled) {
		currentRunningStageMission.getCurrentMission().missionObjectKilled(objectNameKilled, this);
	}
	
	public void missionObjectRemoved(String objectNameRemoved) {
		currentRunningStageMission.getCurrentMission().missionObjectRemoved(objectNameRemoved, this);
	}
	
	public void missionObjectCreated(String objectNameCreated) {
		currentRunningStageMission.getCurrentMission().missionObjectCreated(objectNameCreated, this);
	}

	/**
	 * Only a completed mission pays out; in progress or failed both give 0.
	 */
	public int getMissionReward() {
		// status 2 means the mission is completed
		return (currentRunningStageMission.getCurrentMission().getFullfillmentStatus() == 2) ?
				 currentRunningStageMission.getCurrentMission().getFullfillmentValue() : 0;
	}

	public int getFullfillmentStatus() {
		return currentRunningStageMission.getCurrentMission().getFullfillmentStatus();
	}

	/**
	 * Changes which mission receives events and resets its progress. The expected total is not set
	 * here but by setTotalNumberOfObjectsOnScreen.
	 */
	public void setActive(int selected) {
		currentRunningStageMission.setCurrent(selected);
		currentRunningStageMission.getCurrentMission().clear();
	}
	
	/**
	 * Fixed at eight for every stage.
	 */
	public int getNumberOfMissions() {
		return MISSIONS_PER_STAGE;
	}

	/**
	 * Returns the award object of the current mission.
	 */
	public MissionAward getMissionType() {
		return currentRunningStageMission.getCurrentMission().getMissionValueType();
	}
}
