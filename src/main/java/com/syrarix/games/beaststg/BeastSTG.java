/*
 * Runs a vertical shooter on top of the engine: it receives engine callbacks, builds the shared
 * game objects and registers eight screen states with a StateManager, then routes each callback
 * either to the active state or to the Playing state. createWindows must run before
 * engineInitialized, because the ExtendEvery object it creates is handed to Player there and later
 * read by getText. engineInitialized builds resources in a fixed order, since CommonBackground
 * reads the Playing state's background position and the bestiary is loaded only after every entry
 * is added. Until Start is pressed, only the press-start picture is drawn; after that the config
 * overlays, the current state and the music display are drawn.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.GameStart;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.music.MusicHandler;
import com.syrarix.games.beaststg.states.BeastStageMap;
import com.syrarix.games.beaststg.states.Beastiary;
import com.syrarix.games.beaststg.states.BonusCount;
import com.syrarix.games.beaststg.states.CommonBackground;
import com.syrarix.games.beaststg.states.Ending;
import com.syrarix.games.beaststg.states.MissionSelect;
import com.syrarix.games.beaststg.states.Playing;
import com.syrarix.games.beaststg.states.ShipSelect;
import com.syrarix.games.beaststg.states.Title;

/**
 * Serves as both the engine's game callback and the listener for window actions, so menu buttons
 * and game events meet in one object.
 */
public class BeastSTG implements EngineCallback, WindowActionListener {

	/**
	 * State ids double as the keys passed to stateManager.add, so each value must stay unique
	 * within the set; STATE_TITLE (0) is the state entered first.
	 */
	public static final int STATE_PLAYING		= 1;
	public static final int STATE_SHIPSELECT 	= 2;
	public static final int STATE_BONUSCOUNT 	= 3;
	public static final int STATE_MISSIONSELECTION 	= 4;
	public static final int STATE_BEASTIARY 	= 5;
	public static final int STATE_MAP 			= 6;
	public static final int STATE_ENDING 		= 7;
	public static final int STATE_TITLE 		= 0;
	
	public static final int RESULT_SHIP 				= 0;
	public static final int RESULT_STAGE 				= 1;
	public static final int RESULT_RESET 				= 2;
	public static final int RESULT_PEARL_MULTIPLIER 	= 3;
	public static final int RESULT_PEARLS 				= 4;
	public static final int RESULT_LIVES 				= 5;
	public static final int RESULT_BOMBS 				= 6;
	public static final int RESULT_MISSIONCOMPLETE 		= 7;
	public static final int RESULT_MISSIONREWARDTYPE 	= 8;
	public static final int RESULT_MISSIONVALUE 		= 9;
	
	/**
	 * Assigned in engineInitialized; any method that reads it (quickInit, actionFired,
	 * setUpShadowsAndBestiary) relies on that call having happened.
	 */
	private Engine engine;
	private Player player;
	private SingleVoicePlayer singleVoicePlayer;
	private ShipSelect stateShipSelect;
	private Image2D pressStartPic;
	private Image2D whiteSquare;
	private Playing statePlaying;
	private BonusCount stateBonusCount;
	private StateManager stateManager;
	/**
	 * Screen size in 32-pixel tiles, filled once in the constructor and returned by reference from
	 * getScreenSizeInTiles.
	 */
	private V2 screenSizeInTiles = new V2();
	private BeastiaryManager beastiaryManager;
	private MissionManager missionManager;
	private V4 clippingArea = new V4();
	/**
	 * Created only in createWindows, so Player and getText see a real object only if createWindows
	 * runs before engineInitialized.
	 */
	private ExtendEvery extend;
	public WindowsFocusGroupCollection windowsFocusGroupCollection;

	private GameObject beastiaryPlayer = new GameObject();
	private ControlConfigScreen controls;
	private VolumeConfigScreen volumeControl;
	private String version;
	private ColoredCharacterIntArray versionWithVersionTextCCIA;
	private MusicHandler musicHandler;
	/**
	 * Mirrors the saved wallpaper setting and decides which of the two texts below getText returns
	 * for ${wallpaper}.
	 */
	private boolean wallPaper;
	String wallPaperOn = "Wall Paper: On";
	String wallPaperOff = "Wall Paper: Off";

	/**
	 * Compared against GameStart platform codes to choose the window layout file and the special
	 * font.
	 */
	public int platform;
	/**
	 * Public so that states can end the game; shouldQuit reports it and quickInit clears it.
	 */
	public  boolean exit;
	/**
	 * Gates drawing and music updates; starts true when the start screen is skipped and is never
	 * reset to false after that.
	 */
	private boolean pressedStart;
	private Font font;
	private Font font16;
	
	/**
	 * Static defaults that the constructor overwrites with the real width, so every user of these
	 * constants sees the value given to the last BeastSTG built.
	 */
	public static int SCREEN_WIDTH = 192;
	public static int SCREEN_HALF_WIDTH = SCREEN_WIDTH / 2;
	private Font fontSpecial;
	/**
	 * Horizontal offset that centers 192-pixel-wide layouts on a wider screen; it is 0 when the
	 * width is exactly 192.
	 */
	private int dx;
	
	/**
	 * For w = 256 this sets SCREEN_HALF_WIDTH to 128, screenSizeInTiles to (8, 11) because 352 /
	 * 32 = 11, and dx to (256 - 192) / 2 = 32.
	 */
	public BeastSTG(int platform, boolean showStartScreen, int w) {
		SCREEN_WIDTH = w;
		SCREEN_HALF_WIDTH = w/2;
		this.platform = platform;
		// Skipping the start screen counts as Start already being pressed.
		pressedStart = !showStartScreen;
		screenSizeInTiles.x = SCREEN_WIDTH / 32;
		screenSizeInTiles.y = 352 / 32;
		dx = (SCREEN_WIDTH-192)/2;
	}
	
	public void createWindows(com.syrarix.engine.windowsystem.WindowCollection windowCollection, Engine engine) {
		version = StaticHolder.resources.getVersion();
		String versionWithVersionText = "Version " + version;
		// Built once and cached; getText returns this same array every time ${version} is
		// requested.
		versionWithVersionTextCCIA = toCCIA(versionWithVersionText);
		
		extend = new ExtendEvery(1475000);
		
		// The group collection receives this object as its listener, so button actions from the
		// loaded windows arrive in actionFired.
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(40, this, windowCollection);
		
		BackgroundCollection backgroundCollection = new BackgroundCollection(10);
		// Xbox loads its own layout file, and every other platform shares the default one; both
		// fill the same collections.
		if (platform == GameStart.XBOX) {
			engine.windowLoader.load("windows/diverse_xbox.w2d", windowsFocusGroupCollection, windowCollection,  
					engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		} else {
			engine.windowLoader.load("windows/diverse.w2d", windowsFocusGroupCollection, windowCollection,  
					engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		}
		
		// Focus is set only after loading, because before that the group collection holds no
		// components.
		windowsFocusGroupCollection.focusFirst();
		
		Flash selectionColor = new Flash(1, 0, 0);
		windowsFocusGroupCollection.setFocusFlashForAll(selectionColor);
		
		// Shifts the 192-wide top windows right by dx so they sit centered on wider screens.
		engine.windowCollection.moveTopWindows(dx, 0);
	}
	
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.engine = engine;
		
		// A saved "off" switches the platform wallpaper off at startup; any other saved value,
		// including none, leaves the platform default unchanged.
		if ("off".equals(StaticHolder.resources.loadString("wallpaper"))) {
			StaticHolder.resources.setWallPaper(-1);
		}
		// ${wallpaper} tells what the platform shows: on unless "off" was saved.
		wallPaper = !"off".equals(StaticHolder.resources.loadString("wallpaper"));
		
		pressStartPic = engine.imageCollection.getImage("unsourced/press_start_pic.png");
		whiteSquare = engine.imageCollection.getImage("unsourced/white32x32.png");
		// The fade covers the full play area of SCREEN_WIDTH by 352 pixels and is handed to the
		// StateManager, which uses it when changing states.
		Transition fade = (new FadeBlackTransition(whiteSquare, SCREEN_WIDTH, 352, 15));
		engine.transitionManager.setIsOkToUpdateDuringTransit(true);
		font = engine.getFontCollection().getFont("font.png");
		font16 = engine.getFontCollection().getFont("font_16h.png");
		
		clippingArea.x0 = 128;
		clippingArea.y0 = 0;
		clippingArea.x1 = 128;
		clippingArea.y1 = 0;
		
		// Layers 3 and 4 receive shadows; the same list is shared by the shadow setup, Player and
		// Playing, so changing it affects all three.
		LayerList shadowLayers = new LayerList(2);
		shadowLayers.add(3);
		shadowLayers.add(4);
		NinePatchBackground selectBkg = new NinePatchBackground(engine.imageCollection.getImage("unsourced/ms_9p.png"),null, 0.8f);
		
		// Must exist before setUpShadowsAndBestiary, which adds every bestiary entry to it.
		beastiaryManager = new BeastiaryManager(engine, 50, font, font16, selectBkg);

		setUpShadowsAndBestiary(engine.getScriptCollection(), beastiaryManager, gameObjectPropertiesCollection, shadowLayers, engine.imageCollection);

		singleVoicePlayer = new SingleVoicePlayer(engine, 10);
		
		SoundAdapter pickupSfx = engine.soundEffectCollection.get("sounds/beast_pickup.wav");
		Image2D hudBkg = engine.imageCollection.getImage("hud_bkg.png");
		
		missionManager = new MissionManager(engine, selectBkg, hudBkg, beastiaryManager);
		// Player receives extend, which is null unless createWindows has already run.
		player = new Player(engine, singleVoicePlayer, gameObjectPropertiesCollection, 320, font, shadowLayers, missionManager, hudBkg, extend);
		
		// Xbox and PC share one special-glyph font, and all other platforms use the other one.
		if (platform == GameStart.XBOX || platform == GameStart.PC) {
			fontSpecial = engine.getFontCollection().getFont("font_special_xbox.png");
		} else {
			fontSpecial = engine.getFontCollection().getFont("font_special_ouya.png");
		}
		
		controls = new ControlConfigScreen(font, font16, fontSpecial, player);
		volumeControl = new VolumeConfigScreen(font, pickupSfx);
		// Applies the current volume settings to the engine immediately, before any state plays
		// sound.
		volumeControl.apply(engine);
		
		NavigationArrowsHandler arrowHandler = new NavigationArrowsHandler(engine);
		
		musicHandler = new MusicHandler(engine);
		
		SoundAdapter changeSound = engine.soundEffectCollection.get("sounds/ping.wav");
		
		stateManager = new StateManager(10, engine, fade);
		
		// Created before CommonBackground because getBackgroundPosition reads
		// statePlaying.backgroundPosition; building it later would throw a NullPointerException at
		// that call.
		statePlaying = (new Playing(engine, this, singleVoicePlayer, gameObjectPropertiesCollection, 
				font, player, shadowLayers, missionManager, beastiaryManager, shadowLayers, musicHandler));
		
		// One CommonBackground instance is shared by every menu state, so they all show the same
		// background.
		CommonBackground commonBackground = new CommonBackground(engine, getBackgroundPosition());
		
		Title stateTitle = (new Title(this, beastiaryManager, font, engine, commonBackground, musicHandler, whiteSquare));
		
		stateShipSelect = (new ShipSelect(changeSound, commonBackground, engine, player, font, font16, selectBkg, hudBkg, arrowHandler));
		
		stateBonusCount = (new BonusCount(font, font16, pickupSfx, player, commonBackground));
		
		// The menu and map states receive dx so they can apply the same centering offset as the
		// windows.
		MissionSelect stateMissionSelection = (new MissionSelect(dx, changeSound, engine, font, font16, missionManager, commonBackground));
		Beastiary stateBeastiary = (new Beastiary(engine, beastiaryManager, commonBackground, arrowHandler));
		BeastStageMap stateMap = (new BeastStageMap(dx, changeSound, engine, font, font16, player, commonBackground, selectBkg, hudBkg, musicHandler));
		Ending stateEnding = (new Ending(engine, font, player, commonBackground));

		// Each state is registered under its constant; the manager was sized for 10 entries, and 8
		// are used.
		stateManager.add(STATE_TITLE, stateTitle);
		stateManager.add(STATE_PLAYING, statePlaying);
		stateManager.add(STATE_SHIPSELECT, stateShipSelect);
		stateManager.add(STATE_BONUSCOUNT, stateBonusCount);
		stateManager.add(STATE_MISSIONSELECTION, stateMissionSelection);
		stateManager.add(STATE_BEASTIARY, stateBeastiary);
		stateManager.add(STATE_MAP, stateMap);
		stateManager.add(STATE_ENDING, stateEnding);
		
		// Called only after setUpShadowsAndBestiary has added every entry, so the load step finds
		// all beasts already registered.
		beastiaryManager.load();
		
		// Entering the title is the last step, because the title state may use anything built
		// above.
		stateManager.set(STATE_TITLE);
		
	}

	/**
	 * Sets shadow parameters and auto-aim parts on the enemy and boss property sets, and adds one
	 * bestiary entry per creature with its description, icon, two numeric arguments and script.
	 * Bosses are added with a null icon, and scripts.nullScript stands in for entries that have no
	 * script. The oval shadow image is taken from this.engine rather than the images argument, so
	 * the engine field must already be assigned.
	 */
	private void setUpShadowsAndBestiary(ScriptCollection scripts, BeastiaryManager beastiary, GameObjectPropertiesCollection gameObjectPropertiesCollection, LayerList shadowLayers, ImageCollection images) {
		// One color object is shared by every setShadow call below, so a change to it affects all
		// the shadows set here.
		EngineColor c = new EngineColor();
		
		GameObjectProperties beetle = gameObjectPropertiesCollection.get("beetle.g2d");
		// Unlike the later setShadow calls, the beetle call passes no layer list.
		beetle.setShadow(0.3f, 1, 1, 0.1f, 1, 1, c);
		// Parts named here track the aim target, so the string must match a part name inside the
		// .g2d data.
		beetle.animatedObject.setAutoAimFor("head", 1);
		beastiary.add("Sphaeridium",
				"A beetle like creature with no flying ability.", 
				beetle, images.getImage("icon_beetle.png"), 0, 
				scripts.get("beetle.txt"), 0);
		
		gameObjectPropertiesCollection.get("big_beetle.g2d").setShadow(0.3f, 4, 4, 0.1f, 1, 1, c, shadowLayers);
		beastiary.add("Sphaeridium Plus",
				"A large beetle like creature with no flying ability.", 
				gameObjectPropertiesCollection.get("big_beetle.g2d"), images.getImage("icon_big_beetle.png"), 0, 
				scripts.get("big_beetle.txt"), 0);
		
		gameObjectPropertiesCollection.get("hole.g2d").setShadow(0.3f, 4, 4, 0.1f, 1, 1, c, shadowLayers);

		beastiary.add("Cavus",
				"Buried in a hole in the ground, the pearl parts are guarding the entrance.",
				gameObjectPropertiesCollection.get("hole.g2d"), images.getImage("icon_hole.png"), 0, 
				scripts.nullScript, 0);
		
		gameObjectPropertiesCollection.get("popcorn_0.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);

		beastiary.add("Cyanea", 
				"A flying jelly fish creature with pearled tentacles.", 
				gameObjectPropertiesCollection.get("popcorn_0.g2d"), images.getImage("icon_popcorn_0.png"), 0, 
				scripts.nullScript, 0);
		
		gameObjectPropertiesCollection.get("shell.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);
		
		beastiary.add("Concha", 
				"A flying sea shell creature with a hard pearl layer. Used as a shield by larger creatures.", 
				gameObjectPropertiesCollection.get("shell.g2d"), images.getImage("icon_shell.png"), 0, 
				scripts.get("shell.txt"), 0);
		
		gameObjectPropertiesCollection.get("sneaker.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);
		
		beastiary.add("Lucanidae", 
				"A fast flying and light pearled creature. Will home in on enemies when threatened.", 
				gameObjectPropertiesCollection.get("sneaker.g2d"), images.getImage("icon_sneaker.png"), 0, 
				scripts.get("sneaker.txt"), 0);
		
		gameObjectPropertiesCollection.get("medium_1.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);
		
		beastiary.add("Vires", 
				"A creature that will drop its source of power when killed. Highly deadly.", 
				gameObjectPropertiesCollection.get("medium_1.g2d"), images.getImage("icon_medium_1.png"), 0, 
				scripts.get("medium_1_top.txt"), 0);
		
		gameObjectPropertiesCollection.get("medium_2.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);
		
		beastiary.add("Cassidini", 
				"This creatures movement will confuse its enemies into a hypnotic state. Then unleash it's deadly attack.", 
				gameObjectPropertiesCollection.get("medium_2.g2d"), images.getImage("icon_medium_2.png"), 0, 
				scripts.get("medium_2_side.txt"), 0);
		
		gameObjectPropertiesCollection.get("medium_3.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);
		
		beastiary.add("Coccineus", 
				"Imitating the orignal ladybug, this flying creature looks harmless but is highly deadly. Rare.", 
				gameObjectPropertiesCollection.get("medium_3.g2d"), images.getImage("icon_medium_3.png"), 0, 
				scripts.get("medium_3_top.txt"), 0);

		// Bosses use this shared oval image instead of a generated shadow, and pass null where the
		// other calls pass shadowLayers.
		Image2D ovalShadow = engine.imageCollection.getImage("oval_shadow.png");
		
		gameObjectPropertiesCollection.get("boss_1.g2d").setShadowWithImage(ovalShadow, 0.3f, 4, 52, 0.1f, 1, 1, c, null);
		gameObjectPropertiesCollection.get("boss_1_shoulder.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, null);

		GameObjectProperties boss4 = gameObjectPropertiesCollection.get("boss_4.g2d");
		boss4.setShadowWithImage(ovalShadow, 0.3f, 0, 32, 0.1f, 2, 1, c, null);
		boss4.animatedObject.setAutoAimFor("head", 1);
		boss4.animatedObject.setAutoAimFor("head2", 1);
		
		gameObjectPropertiesCollection.get("boss_5.g2d").setShadowWithImage(ovalShadow, 0.3f, 0, 72, 0.1f, 1, 1, c, null);
		gameObjectPropertiesCollection.get("boss_5_shoulder.g2d").setShadow(0.3f, 12, 12, 0.1f, 1, 1, c, null);
		
		gameObjectPropertiesCollection.get("boss_6.g2d").setShadowWithImage(ovalShadow, 0.3f, 0, 42, 0.1f, 3, 1.5f, c, null);
		gameObjectPropertiesCollection.get("boss_6_shoulder.g2d").setShadow(0.3f, 24, 24, 0.1f, 1, 1, c, null);
		gameObjectPropertiesCollection.get("boss_6_shoulder.g2d").animatedObject.setAutoAimFor("unnamed#4", 1);
		
		gameObjectPropertiesCollection.get("boss_7.g2d").setShadowWithImage(ovalShadow, 0.3f, 0, 52, 0.1f, 1.5f, 1, c, null);
		
		// The boss entries reuse the property sets configured above; boss_2 and boss_3 are added
		// without shadow setup in this method.
		beastiary.add("Guardian I",
				"One of the Akoya Lords. No other data were managed to be retrieved.",
				gameObjectPropertiesCollection.get("boss_1.g2d"), null, 0, 
				scripts.nullScript, 0);
		
		beastiary.add("Guardian II",
				"The 2nd Akoya Lord encountered. No other data were managed to be retrieved.",
				gameObjectPropertiesCollection.get("boss_2.g2d"), null, 1, 
				scripts.nullScript, 0);
		
		beastiary.add("Guardian III",
				"The 3rd Akoya Lord encountered. No other data were managed to be retrieved.",
				gameObjectPropertiesCollection.get("boss_3.g2d"), null, 1, 
				scripts.nullScript, 0);
		
		beastiary.add("Guardian IV",
				"The 4th Akoya Lord encountered. No other data were managed to be retrieved.",
				gameObjectPropertiesCollection.get("boss_4.g2d"), null, 1, 
				scripts.nullScript, 0);
		
		beastiary.add("Guardian V",
				"The 5th Akoya Lord encountered. No other data were managed to be retrieved.",
				gameObjectPropertiesCollection.get("boss_5.g2d"), null, 1, 
				scripts.nullScript, 0);
		
		beastiary.add("Guardian VI",
				"The 6th Akoya Lord encountered. No other data were managed to be retrieved.",
				gameObjectPropertiesCollection.get("boss_6.g2d"), null, 1, 
				scripts.nullScript, 0);		

		beastiary.add("Guardian VII",
				"The Mabe Over Lord encountered. No other data were managed to be retrieved.",
				gameObjectPropertiesCollection.get("boss_7.g2d"), null, 1, 
				scripts.nullScript, 0);		
		
		// All four Regina Partum entries point at queen_birth_1.g2d and differ only in icon and in
		// the two numeric arguments.
		beastiary.add("Regina Partum I",
				"Lords are born underground. These crawling up to the surface events are called Regina Partum.",
				gameObjectPropertiesCollection.get("queen_birth_1.g2d"), images.getImage("icon_queen_birth_1.png"), 1, 
				scripts.nullScript, 1);		
		
		beastiary.add("Regina Partum II",
				"Lords are born underground. These crawling up to the surface events are called Regina Partum.",
				gameObjectPropertiesCollection.get("queen_birth_1.g2d"), images.getImage("icon_queen_birth_2.png"), 0, 
				scripts.nullScript, 0);		

		beastiary.add("Regina Partum III",
				"Lords are born underground. These crawling up to the surface events are called Regina Partum.",
				gameObjectPropertiesCollection.get("queen_birth_1.g2d"), images.getImage("icon_queen_birth_3.png"), 2, 
				scripts.nullScript, 2);		
		
		beastiary.add("Regina Partum IV",
				"Lords are born underground. These crawling up to the surface events are called Regina Partum.",
				gameObjectPropertiesCollection.get("queen_birth_1.g2d"), images.getImage("icon_queen_birth_4.png"), 3, 
				scripts.nullScript, 3);
		
		gameObjectPropertiesCollection.get("queen_birth_shield.g2d").setShadow(0.3f, 8, 8, 0.1f, 1, 1, c, null);

		beastiary.add("Arma Partum", 
				"The shield of the unborn queens. After their queen is born they die.", 
				gameObjectPropertiesCollection.get("queen_birth_shield.g2d"), images.getImage("icon_queen_birth_shield.png"), 0, 
				scripts.nullScript, 0);		
		
		beastiary.add("Caged Aurum", 
				"A caged creature of the enslaved pearls from Mabe. Grateful when released.", 
				gameObjectPropertiesCollection.get("cage.g2d"), images.getImage("icon_cage.png"), 0, 
				scripts.nullScript, 0);
		
		gameObjectPropertiesCollection.get("snake.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);
		gameObjectPropertiesCollection.get("snake.g2d").animatedObject.setAutoAimFor("head", 1);
		
		beastiary.add("Anguem", 
				"A snake like creature having evolved from <255,128,0>Vires.", 
				gameObjectPropertiesCollection.get("snake.g2d"), images.getImage("icon_snake.png"), 0, 
				scripts.nullScript, 0);
		
		gameObjectPropertiesCollection.get("popcorn_1.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);
		
		beastiary.add("Cyanea Plus", 
				"The evolved form  of the Cyanea. Only seen in the country of Mabe.", 
				gameObjectPropertiesCollection.get("popcorn_1.g2d"), images.getImage("icon_manet_plus.png"), 0, 
				scripts.get("popcorn_1_top.txt"), 0);
		
		gameObjectPropertiesCollection.get("wing.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);

		beastiary.add("Wing", "A Broad wing. Only seen in the country of Mabe.", 
				gameObjectPropertiesCollection.get("wing.g2d"), images.getImage("icon_wing.png"), 0, 
				scripts.get("wing.txt"), 0);

		gameObjectPropertiesCollection.get("psyg.g2d").setShadow(0.3f, 16, 16, 0.1f, 1, 1, c, shadowLayers);
		
		beastiary.add("Psyg", "Resemble a certain monster. Only seen in the country of Mabe.", 
				gameObjectPropertiesCollection.get("psyg.g2d"), images.getImage("icon_psyg.png"), 0, 
				scripts.get("psyg.txt"), 0);

		beastiary.add("Water Hazard", "Seen coming out of the water.", 
				gameObjectPropertiesCollection.get("water_hazard.g2d"), images.getImage("icon_water_hazard.png"), 0, 
				scripts.get("water_hazard.txt"), 0);
	}

	/**
	 * While the bestiary screen is showing, every emitter creation is allowed without consulting
	 * Playing; in all other states Playing decides.
	 */
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		if (stateManager.isState(STATE_BEASTIARY)) {
			return true;
		} else {
			return statePlaying.emmiterCreated(objectType, gameObject, script, gameObjectManager, engine, createdBy);
		}
	}

	/**
	 * Returns null for every request.
	 */
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		return null;
	}
	
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		return statePlaying.emmiterWillCreateBulletPattern(bulletPatternInitVariables);
	}
	
	/**
	 * Reacts only while playing. Objects of type 0 are counted toward missions, marked as
	 * encountered in the bestiary and passed to Playing.
	 */
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
		if (stateManager.isState(STATE_PLAYING)) {
			if (gameObject.objectType == 0) {
				missionManager.missionObjectCreated(gameObject.propertiesName);
				beastiaryManager.beastEncountered(gameObject.properties, gameObject.extraInteger);
				statePlaying.objectCreated(gameObject);
			}
			
			// The warning sign and the final boss both switch to the boss music and are pinned to
			// screen space at (SCREEN_HALF_WIDTH, 100), for example (96, 100) on a 192-wide
			// screen.
			if ("warning_sign.g2d".equals(gameObject.propertiesName) || "boss_7.g2d".equals(gameObject.propertiesName)) {
				musicHandler.stop();
				musicHandler.play(MusicHandler.BOSS_SONG);
				
				gameObject.relative.value = RelativeType.SCREEN;
				gameObject.position.x = SCREEN_HALF_WIDTH;
				System.out.println("gameObject.position.x " + gameObject.position.x);
				gameObject.position.y = 100;
				if ("warning_sign.g2d".equals(gameObject.propertiesName)) {
					// Only the warning sign gets z = 5; the boss keeps its own z.
					gameObject.z = 5;
				}
			}
		}
	}

	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return statePlaying.collisionOccured(gameObject1, gameObject2, engine);
	}

	public void objectDead(GameObject go, Engine e) {
		statePlaying.objectDead(go, e);
	}
	
	/**
	 * Nothing is drawn here until Start is pressed. The config overlays are drawn only while they
	 * are active, and the state and music display are drawn every frame after that.
	 */
	public void draw(Engine engine) {
		if (pressedStart) {
			if (controls.active) {
				controls.draw();
			}
			if (volumeControl.active) {
				volumeControl.draw();
			}
			stateManager.draw(engine);
			
			musicHandler.draw(font);
		}
	}
	
	@Override
	public void drawPressStartScreen(Engine engine) {
		if (!pressedStart) {
			// Centered horizontally, with the picture offset upward by half its height.
			pressStartPic.draw(SCREEN_HALF_WIDTH, 0, 0, -pressStartPic.getHeight()/2, 0, 1, 1, 1, 1, 1, 4, 1, 1, 1, false);
			font16.drawAnchoredText(SCREEN_HALF_WIDTH, 286, "Press Start", 1, Font.ORANGE, Font.BLACK, 1, 2);
		}
	}
	
	/**
	 * Returns the public exit flag, which this class sets only in quickInit (to false).
	 */
	public boolean shouldQuit() {
		return exit;
	}

	/**
	 * Every layer is drawn; on stage 3, layer 2 is first set to black at alpha 0.3 before drawing.
	 */
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) {
		if (statePlaying.getCurrentStage() == 3) {
			if (backgroundLayerData.layerIndex == 2) {
				backgroundLayerData.alpha = 0.3f;
				backgroundLayerData.color.r = 0;
				backgroundLayerData.color.g = 0;
				backgroundLayerData.color.b = 0;
			}
		}
		return true;
	}

	/**
	 * Resolves window text placeholders. ${version} and ${extend} return cached arrays,
	 * ${wallpaper} builds a new array on each call from the current flag, and any other text
	 * returns null.
	 */
	public ColoredCharacterIntArray getText(String text) {
		if ("${version}".equals(text)) {
			return versionWithVersionTextCCIA;
		} else if ("${extend}".equals(text)) {
			return extend.extendEveryCCIA;
		} else if ("${wallpaper}".equals(text)) {
			return wallPaper ? toCCIA(wallPaperOn) : toCCIA(wallPaperOff);
		}
		return null;
	}

	/**
	 * Sizes the array to the string length and colors every character white.
	 */
	private ColoredCharacterIntArray toCCIA(String txt) {
		ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
		ccia.add(txt, Font.WHITE);
		return ccia;
	}
	
	/**
	 * Returns the shared vector itself, so a caller that writes to it changes the stored size.
	 */
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public void removed(GameObject gameObject, Engine engine) {
		statePlaying.objectRemoved(gameObject);
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return statePlaying.getPlayerPosInScreenSpace();
	}

	@Override
	public Script getBulletPatternScript(int type) {
		return statePlaying.getBulletPatternScript(type);
	}
	
	@Override
	public GameObject getBulletPatternGameObject(int type, float x, float y) {
		return statePlaying.getBulletPatternGameObject(type, x, y);
	}
	
	/**
	 * In the bestiary, enemies aim at a fixed point below the visible area, at (SCREEN_HALF_WIDTH,
	 * 400) in screen space, so patterns can be shown without a real player. Any other state defers
	 * to Playing.
	 */
	@Override
	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		if (stateManager.isState(STATE_BEASTIARY)) {
			beastiaryPlayer.relative.value = RelativeType.SCREEN;
			beastiaryPlayer.position.init(SCREEN_HALF_WIDTH, 400);
			beastiaryPlayer.collisionActive = true;
			return beastiaryPlayer;
		} else {
			return statePlaying.getPlayerObjectForAim(gameObject);
		}
	}

	/**
	 * Reads a field of statePlaying, so it throws a NullPointerException if called before
	 * statePlaying is built in engineInitialized.
	 */
	@Override
	public V2 getBackgroundPosition() {
		return statePlaying.backgroundPosition;
	}
	
	public V4 getClippingArea() {
		return clippingArea;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public void fireBulletPattern(int bulletPattern, GameObject gameObject) {
		statePlaying.fireBulletPattern(bulletPattern, gameObject);
	}

	/**
	 * Clears the exit flag and shows the title window again.
	 */
	@Override
	public void quickInit() {
		exit = false;
		engine.windowCollection.showWindow("title", true);
	}
	
	/**
	 * Only the first character can drive the config overlays, and an active overlay consumes its
	 * input; otherwise input reaches Playing, and only in the playing state.
	 */
	@Override
	public void mainCharacterUpdate(int character, WindowInputHelper inputAdapter, Engine engine) {
		if (character == 0) {
			if (controls.active) {
				controls.update(inputAdapter, engine);
				return;
			} else if (volumeControl.active) {
				volumeControl.update(inputAdapter, engine);
				return;
			}
		}
		if (stateManager.isState(STATE_PLAYING)) {
			statePlaying.mainCharacterUpdate(character, inputAdapter, engine);
		}
	}
	
	/**
	 * Returns whether Start has been pressed, so the return value stays false until then. The
	 * state manager updates every frame either way, while music and voice updates begin only after
	 * Start.
	 */
	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		// button 6 is start
		if (inputAdapters[0].isPressed(6) || inputAdapters[1].isPressed(6)) {
			pressedStart = true;
		}
		
		stateManager.update(engine, inputAdapters);
		if (!pressedStart) {
			return pressedStart;
		}
		musicHandler.update();
		singleVoicePlayer.update();
		return pressedStart;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}

	@Override
	public void energyDecrease(int[] energyDecreses) {}

	@Override
	public void gotFocused(WindowComponent component) {}

	@Override
	public void gotPressed(WindowButton component, int button, int controllerIndex) {}
	
	/**
	 * Aspect, control and volume actions respond only to controller 0; the same parameter from
	 * another controller falls through to the current state's actionFired. Wallpaper choices
	 * update the flag, the platform setting and the saved string, then show the wallpaper window
	 * again so that later ${wallpaper} lookups show the new value.
	 */
	@Override
	public void actionFired(String action, String parameter, int controllerIndex) {
		if ("toggle_aspect".equals(parameter) && controllerIndex == 0) {
			StaticHolder.resources.changeScreenSize(true);
		} else if ("control_config".equals(parameter) && controllerIndex == 0) {
			// The window that was current is captured before showWindow("") switches away, and it
			// is handed to the config screen's activate method.
			WindowComponent wc = engine.windowCollection.getCurrentWindow();
			engine.windowCollection.showWindow("", true);
			controls.activate(wc);
		} else if ("volume_config".equals(parameter) && controllerIndex == 0) {
			WindowComponent wc = engine.windowCollection.getCurrentWindow();
			engine.windowCollection.showWindow("", true);
			volumeControl.activate(wc);
		} else if ("wallpaper_on".equals(parameter)) {
			wallPaper = true;
			// The platform receives 0 for on and -1 for off, the same -1 that engineInitialized
			// applies when "off" was saved.
			StaticHolder.resources.setWallPaper(0);
			engine.windowCollection.showWindow("wallpaper", true);
			StaticHolder.resources.saveString("on", "wallpaper");
		} else if ("wallpaper_off".equals(parameter)) {
			wallPaper = false;
			StaticHolder.resources.setWallPaper(-1);
			engine.windowCollection.showWindow("wallpaper", true);
			StaticHolder.resources.saveString("off", "wallpaper");
		} else {
			stateManager.getState().actionFired(stateManager, engine, action, parameter, controllerIndex);
		}
	}
}
