/*
 * Reuses a fixed pool of slots held in parallel arrays; a slot is busy while its frames count is
 * above 0. add fills the first free slot, update counts down and moves each busy slot, and draw
 * fades each text with alpha frames / totalFrames.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.font.Font;

/**
 * Short texts that move (rise) from where they were added and fade out over their frames. add
 * copies the text, so the caller may reuse its buffer.
 */
public class TextViewManager {

	private ColoredCharacterIntArray[] texts;
	private V2[] positions;
	private V2[] movements;
	private int[] frames;
	private int[] totalFrames;
	/**
	 * One-character buffer reused to copy each character together with its own colour.
	 */
	private CharacterIntArray character = new CharacterIntArray(1);
	private Font font;

	/** capacity texts of up to textLength characters each. */
	public TextViewManager(int capacity, int textLength, Font font) {
		this.font = font;
		texts = new ColoredCharacterIntArray[capacity];
		positions = new V2[capacity];
		movements = new V2[capacity];
		frames = new int[capacity];
		totalFrames = new int[capacity];
		for (int i = 0; i < capacity; i++) {
			texts[i] = new ColoredCharacterIntArray(textLength);
			positions[i] = new V2();
			movements[i] = new V2();
		}
	}

	/** Takes a free slot; when all are busy the text is not shown. */
	public void add(ColoredCharacterIntArray text, V2 position, V2 movement, int frames) {
		for (int i = 0; i < texts.length; i++) {
			if (this.frames[i] <= 0) {
				texts[i].reset();
				// Copies at most textLength characters; anything longer is cut.
				for (int j = 0; j < text.size() && j < texts[i].maxSize(); j++) {
					character.reset();
					character.addUnicodeCharacter(text.get(j));
					texts[i].add(character, text.getColor(j));
				}
				positions[i].init(position);
				movements[i].init(movement);
				// Frames of 0 or less leave the slot free, so the text never shows.
				this.frames[i] = frames;
				totalFrames[i] = frames;
				return;
			}
		}
	}

	public void update() {
		for (int i = 0; i < texts.length; i++) {
			if (frames[i] > 0) {
				frames[i]--;
				// A movement of (0,-1) over 30 frames shifts the text up by 30 units.
				positions[i].add(movements[i]);
			}
		}
	}

	public void draw() {
		for (int i = 0; i < texts.length; i++) {
			if (frames[i] > 0) {
				// totalFrames is above 0 whenever frames is. With 30 total and 15 left, alpha is
				// 0.5.
				font.drawAnchoredText((int) positions[i].x, (int) positions[i].y, texts[i], 1, Font.BLACK, (float) frames[i] / totalFrames[i], 2);
			}
		}
	}
}
