/*
 * Draws text by cutting a bitmap sheet into one sub-image per character and queueing each
 * character as a separate Image2D draw. Every public draw method first records its text source
 * with use, and render then walks the characters, places each in a grid cell, wraps if asked and
 * calls drawGlyph. drawGlyph queues the outline copies and then the character in front of them.
 * length and code read whichever source use set, so the three text types share one loop.
 */
package com.syrarix.engine.font;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;

/**
 * Bitmap font cut from its image in a grid of 16 columns and 6 rows holding the characters 32
 * to 127. (x, y) is the top left of the text, or of its right end or middle for anchors 1 and 2.
 * The second colour is an outline of the given width in pixels (0 draws none). In the coloured
 * text forms each character keeps its own colour and the single colour is the outline.
 */
public class Font {

	public static EngineColor BLACK = new EngineColor(0, 0, 0);
	public static EngineColor BLUE = new EngineColor(0, 0, 1);
	public static EngineColor DARK_BLUE = new EngineColor(0, 0, 0.5f);
	public static EngineColor DARK_GRAY = new EngineColor(0.25f, 0.25f, 0.25f);
	public static EngineColor DARK_RED = new EngineColor(0.5f, 0, 0);
	public static EngineColor LIGHT_BLUE = new EngineColor(0.5f, 0.75f, 1);
	public static EngineColor LIGHT_GRAY = new EngineColor(0.75f, 0.75f, 0.75f);
	public static EngineColor ORANGE = new EngineColor(1, 0.5f, 0);
	public static EngineColor RED = new EngineColor(1, 0, 0);
	public static EngineColor WHITE = new EngineColor(1, 1, 1);
	public static EngineColor YELLOW = new EngineColor(1, 1, 0);

	public static final int COLUMNS = 16;
	public static final int ROWS = 6;
	private static final int FIRST_CHARACTER = 32;
	/** Outlines are drawn at this depth, the characters just in front of them. */
	public static final float Z = 5;
	/**
	 * The eight neighbour directions. An outline of width k draws a ring k pixels out in each
	 * direction, so width 2 queues 16 outline copies per character.
	 */
	private static final int[] DX = {-1, 0, 1, -1, 1, -1, 0, 1};
	private static final int[] DY = {-1, -1, -1, 0, 0, 1, 1, 1};

	private Image2D[] glyphs = new Image2D[COLUMNS * ROWS];
	private int cellWidth, cellHeight;

	// The text being drawn comes from one of these three.
	private String string;
	private CharacterIntArray cia;
	private ColoredCharacterIntArray ccia;
	private EngineColor fill;

	public Font(Image2D image, int cellWidth, int cellHeight) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		for (int i = 0; i < glyphs.length; i++) {
			// Cell i holds character i + 32: 'A' (65) is cell 33, at column 1 and row 2, cut at
			// (cellWidth, 2 * cellHeight).
			glyphs[i] = image.getSubImage((i % COLUMNS) * cellWidth, (i / COLUMNS) * cellHeight, cellWidth, cellHeight);
		}
	}

	public void drawText(int x, int y, String text, int outline, EngineColor color, EngineColor outlineColor) {
		// Full opacity and anchor 0, left-aligned at x.
		drawAnchoredText(x, y, text, outline, color, outlineColor, 1, 0);
	}

	public void drawText(int x, int y, String text, int outline, EngineColor color, EngineColor outlineColor, float alpha) {
		drawAnchoredText(x, y, text, outline, color, outlineColor, alpha, 0);
	}

	/** Breaks lines at '\n' and wraps words at wrapWidth characters. */
	public void drawText(int x, int y, ColoredCharacterIntArray text, int outline, int wrapWidth, float alpha, EngineColor outlineColor) {
		// The coloured form has no single fill; render takes each character's colour from the
		// array.
		use(null, null, text, null);
		render(x, y, wrapWidth, outline, outlineColor, alpha);
	}

	public void drawAnchoredText(int x, int y, String text, int outline, EngineColor color, EngineColor outlineColor, float alpha, int anchor) {
		use(text, null, null, color);
		render(anchored(x, anchor), y, 0, outline, outlineColor, alpha);
	}

	public void drawAnchoredText(int x, int y, CharacterIntArray text, int outline, EngineColor color, EngineColor outlineColor, float alpha, int anchor) {
		use(null, text, null, color);
		render(anchored(x, anchor), y, 0, outline, outlineColor, alpha);
	}

	public void drawAnchoredText(int x, int y, ColoredCharacterIntArray text, int outline, EngineColor outlineColor, float alpha, int anchor) {
		use(null, null, text, null);
		render(anchored(x, anchor), y, 0, outline, outlineColor, alpha);
	}

	private void use(String string, CharacterIntArray cia, ColoredCharacterIntArray ccia, EngineColor fill) {
		this.string = string;
		this.cia = cia;
		this.ccia = ccia;
		this.fill = fill;
	}

	private int length() {
		// use leaves exactly one source set, and the sources are checked in this order.
		return string != null ? string.length() : cia != null ? cia.size() : ccia.size();
	}

	private int code(int i) {
		return string != null ? StaticHolder.stringFunctions.characterAt(string, i) : cia != null ? cia.get(i) : ccia.get(i);
	}

	private int anchored(int x, int anchor) {
		// The width counts every character, newlines included, so it fits single-line text. For
		// example "SCORE" with 8-pixel cells is 40 wide, so anchor 1 at x 100 starts at 60 and
		// anchor 2 starts at 80.
		int width = length() * cellWidth;
		return anchor == 1 ? x - width : anchor == 2 ? x - width / 2 : x;
	}

	private void render(int x, int y, int wrapWidth, int outline, EngineColor outlineColor, float alpha) {
		int n = length();
		int col = 0, row = 0;
		// Example with wrapWidth 10 and "HELLO BIG WORLD": BIG starts at column 6 and 6 + 3 fits,
		// but WORLD starts at column 10 and 10 + 5 does not, so it moves to column 0 of the next
		// row. The space before it stays on the old row, and a word longer than wrapWidth gets a
		// row to itself without being broken.
		for (int i = 0; i < n; i++) {
			int c = code(i);
			if (c == '\n') {
				col = 0;
				row++;
				continue;
			}
			// A word that would pass the wrap width starts the next line.
			if (wrapWidth > 0 && col > 0 && c != ' ' && code(i - 1) == ' ' && col + wordLength(i, n) > wrapWidth) {
				col = 0;
				row++;
			}
			// Space and codes outside 33..127 draw nothing but still take a column.
			if (c > FIRST_CHARACTER && c - FIRST_CHARACTER < glyphs.length) {
				// Image2D draws centre on the given point, so half a cell is added to reach the
				// cell centre.
				drawGlyph(glyphs[c - FIRST_CHARACTER], x + col * cellWidth + cellWidth / 2f, y + row * cellHeight + cellHeight / 2f,
						ccia != null ? ccia.getColor(i) : fill, outline, outlineColor, alpha);
			}
			col++;
		}
	}

	private int wordLength(int i, int n) {
		int end = i;
		// Counts from i up to the next space, newline or end of text.
		while (end < n && code(end) != ' ' && code(end) != '\n') {
			end++;
		}
		return end - i;
	}

	private void drawGlyph(Image2D glyph, float x, float y, EngineColor color, int outline, EngineColor outlineColor, float alpha) {
		for (int k = 1; k <= outline; k++) {
			for (int d = 0; d < DX.length; d++) {
				glyph.draw(x + DX[d] * k, y + DY[d] * k, 0, 0, 0, 1, 1, alpha, 1, 1, Z, outlineColor.r, outlineColor.g, outlineColor.b, false);
			}
		}
		// Because every character is in front of every outline copy, the outline of one letter
		// never covers the letter beside it.
		glyph.draw(x, y, 0, 0, 0, 1, 1, alpha, 1, 1, Z + 0.01f, color.r, color.g, color.b, false);
	}
}
