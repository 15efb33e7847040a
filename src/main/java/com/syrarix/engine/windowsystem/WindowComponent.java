/*
 * Serves two roles, chosen by constructor. A window has a name, size, background and child array;
 * a label or button has a font, outline and text. Draw paints the window background at Z and then
 * each child's text offset by the window's position. refreshTexts swaps in game-supplied texts for
 * children whose text began with "${".
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;

/**
 * A window, or a label inside one. A window holds its labels and buttons at positions relative to
 * its top left corner and draws them over its background.
 */
public class WindowComponent {

	/** Depth of window backgrounds; the texts lie in front at Font.Z. */
	public static final float Z = 4.9f;
	/**
	 * Fixed child capacity; adding more throws ArrayIndexOutOfBoundsException.
	 */
	private static final int MAX_COMPONENTS = 20;

	public String name;
	public int x, y, width, height;
	/** The window this component is in; null for a window. */
	public WindowComponent window;
	private WindowComponent[] components;
	private int numComponents;
	private NinePatchBackground background;
	private float alpha;
	private Font font;
	protected EngineColor outline;
	private ColoredCharacterIntArray text;
	/** A "${...}" text, asked from the game each time the window shows. */
	private String textKey;

	public WindowComponent(String name, int x, int y, int width, int height, NinePatchBackground background, float alpha) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.background = background;
		this.alpha = alpha;
		// Only this constructor creates the child array, so add works only on windows.
		components = new WindowComponent[MAX_COMPONENTS];
	}

	public WindowComponent(int x, int y, String text, Font font, EngineColor outline) {
		this.x = x;
		this.y = y;
		this.font = font;
		this.outline = outline;
		// Until a refresh replaces it, a "${...}" label shows its key parsed as ordinary coloured
		// text.
		this.text = new ColorFormatedText(text).getColoredText();
		if (text.startsWith("${")) {
			textKey = text;
		}
	}

	public void add(WindowComponent component) {
		// Sets the back reference before storing, so every child knows its window.
		component.window = this;
		components[numComponents++] = component;
	}

	public ColoredCharacterIntArray getText() {
		return text;
	}

	void refreshTexts(EngineCallback game) {
		for (int i = 0; i < numComponents; i++) {
			WindowComponent c = components[i];
			// Goes over direct children only; their own children are not refreshed.
			if (c.textKey != null) {
				ColoredCharacterIntArray t = game.getText(c.textKey);
				if (t != null) {
					// A null from the game keeps the previous text instead of clearing it.
					c.text = t;
				}
			}
		}
	}

	protected EngineColor getOutline() {
		return outline;
	}

	void draw() {
		if (background != null) {
			background.draw(x, y, Z, width, height, alpha);
		}
		for (int i = 0; i < numComponents; i++) {
			WindowComponent c = components[i];
			// Child positions are offsets from the window's top left. getOutline is called on the
			// child, so a focused button's flash colour applies here.
			c.font.drawText(x + c.x, y + c.y, c.text, 1, 0, 1, c.getOutline());
		}
	}
}
