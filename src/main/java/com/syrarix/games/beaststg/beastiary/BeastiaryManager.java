/*
 * Keeps entries in a fixed array in the order they were added. That order is also the browsing
 * order and the layout of the saved flags. current is the index shown, or -1 when nothing is
 * unlocked. step moves current round to the next unlocked entry and drops the preview, and update
 * then spawns a fresh preview in layer 0 from a reusable template. draw only reads current and
 * never touches the preview.
 */
package com.syrarix.games.beaststg.beastiary;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;

/**
 * The bestiary entries. Playing unlocks an entry when its beast is met; the Beastiary state
 * browses the unlocked ones, each with a live preview object. Unlocks are saved as one string of
 * 0 and 1 per entry, in the order the entries were added.
 */
public class BeastiaryManager {

	private Engine engine;
	private Beast[] beasts;
	private int numBeasts;
	private Font font, font16;
	private NinePatchBackground bkg;
	/**
	 * This stays -1 until clear or a step finds an unlocked entry.
	 */
	private int current = -1;
	private GameObject previewInit = new GameObject();
	private GameObject preview;
	/**
	 * Holds the id the preview had when it was spawned. A different id on the same object means
	 * the object no longer belongs to this preview.
	 */
	private int previewId;

	public BeastiaryManager(Engine engine, int capacity, Font font, Font font16, NinePatchBackground selectBkg) {
		this.engine = engine;
		this.font = font;
		this.font16 = font16;
		this.bkg = selectBkg;
		beasts = new Beast[capacity];
	}

	public void add(String name, String description, GameObjectProperties properties, Image2D icon, int animation, Script script, int extraInteger) {
		beasts[numBeasts++] = new Beast(name, description, properties, icon, animation, script, extraInteger);
	}

	public Beast getBeast(String name) {
		for (int i = 0; i < numBeasts; i++) {
			if (beasts[i].name.equals(name)) return beasts[i];
		}
		return null;
	}

	/**
	 * Unlocks the entry of these properties. Among entries sharing them, the one whose integer
	 * equals extraInteger wins, else the first.
	 */
	public void beastEncountered(GameObjectProperties properties, int extraInteger) {
		Beast match = null;
		for (int i = 0; i < numBeasts; i++) {
			// The first match is kept until an entry whose extraInteger matches appears, and
			// nothing replaces that one. For example, with entries A(0), B(2) and C(2) and
			// extraInteger 2, B is picked.
			if (beasts[i].properties == properties && (match == null || beasts[i].extraInteger == extraInteger && match.extraInteger != extraInteger)) {
				match = beasts[i];
			}
		}
		if (match != null) match.unlocked = true;
	}

	/**
	 * Returns the number of unlocked entries.
	 */
	public int hasBeastsUnlocked() {
		int num = 0;
		for (int i = 0; i < numBeasts; i++) {
			if (beasts[i].unlocked) num++;
		}
		return num;
	}

	public void load() {
		String saved = StaticHolder.resources.loadString("beastiary");
		// A shorter saved string leaves the later entries as they are, and extra characters are
		// ignored. Any character other than '1' reads as locked.
		for (int i = 0; saved != null && i < numBeasts && i < saved.length(); i++) {
			beasts[i].unlocked = saved.charAt(i) == '1';
		}
	}

	public void save() {
		char[] flags = new char[numBeasts];
		for (int i = 0; i < numBeasts; i++) {
			flags[i] = beasts[i].unlocked ? '1' : '0';
		}
		StaticHolder.resources.saveString(new String(flags), "beastiary");
	}

	/**
	 * Starts browsing again at the first unlocked entry; the preview is added by update.
	 */
	public void clear() {
		current = -1;
		preview = null;
		showNext();
	}

	public void showNext() {
		step(1);
	}

	public void showPrevious() {
		step(-1);
	}

	private void step(int dir) {
		// If no entry is unlocked, current keeps its value, which is -1 after clear.
		for (int i = 1; i <= numBeasts; i++) {
			// The double modulo keeps negative steps in range. For example, with 5 entries,
			// current 0 and dir -1: (-1 % 5 + 5) % 5 = 4. Starting from current -1 going forward,
			// i = 1 gives index 0, so clear begins at the first unlocked entry.
			int next = ((current + dir * i) % numBeasts + numBeasts) % numBeasts;
			if (beasts[next].unlocked) {
				current = next;
				break;
			}
		}
		// The old preview is removed on every step, even when the same entry stays current.
		if (preview != null) preview.remove();
		preview = null;
	}

	/**
	 * Adds the preview of the current entry whenever none is running, so a preview that dies or
	 * leaves the screen comes back.
	 */
	public void update() {
		if (current == -1) return;
		if (preview == null || !preview.active || preview.id != previewId) {
			Beast beast = beasts[current];
			previewInit.setProperties(beast.properties);
			previewInit.relative.value = RelativeType.SCREEN;
			previewInit.position.init(BeastSTG.SCREEN_HALF_WIDTH, 228);
			previewInit.animationRunnerVariables.animation = beast.animation;
			// A null from addObject leaves preview null, so the next update tries again.
			preview = engine.gameObjectManager.addObject(0, previewInit, beast.script);
			if (preview != null) previewId = preview.id;
		}
	}

	public void draw(int x, int y, int width) {
		bkg.draw(x, y, width, 100, 0.8f);
		if (current == -1) {
			font.drawAnchoredText(x + width / 2, y + 46, "No beasts met yet", 1, Font.RED, Font.WHITE, 1, 2);
			return;
		}
		Beast beast = beasts[current];
		if (beast.icon != null) {
			beast.icon.draw(x + 20, y + 20, 0, 0, 0, 1, 1, 1, 1, 1, 4, 1, 1, 1, false);
		}
		font16.drawAnchoredText(x + width / 2, y + 8, beast.name, 1, Font.RED, Font.WHITE, 1, 2);
		font.drawText(x + 8, y + 44, beast.description, 1, (width - 16) / 6, 1f, Font.BLACK);
	}
}
