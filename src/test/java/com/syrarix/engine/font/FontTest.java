/*
 * Draws text with a Font whose sheet is a RecordingImage and checks the recorded draws. In each
 * record, index 6 is the character and indices 0 and 1 are its position. The test covers wrapping
 * at a width and right and centre anchoring.
 */
package com.syrarix.engine.font;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.RecordingImage;

public class FontTest {

	@Test
	public void wrapsColourTaggedTextAtTheWidthAndAnchorsRightAndCentre() {
		PcPlatform.install("shelltest");
		Font font = new Font(new RecordingImage(96, 48, 0), 6, 8);
		List<float[]> d = RecordingImage.draws;
		d.clear();
		font.drawText(0, 0, new ColorFormatedText("<255,0,0>ab cd\nef gh").getColoredText(), 0, 4, 1, Font.BLACK);
		// "ab" | "cd" (wrapped) | "ef" (newline) | "gh" (wrapped)
		float[][] expected = {{'a', 0, 0}, {'b', 6, 0}, {'c', 0, 8}, {'d', 6, 8}, {'e', 0, 16}, {'f', 6, 16}, {'g', 0, 24}};
		for (int i = 0; i < expected.length; i++) {
			assertArrayEquals(expected[i], new float[] {d.get(i)[6], d.get(i)[0], d.get(i)[1]}, 0);
			assertEquals(1, d.get(i)[3], 0);
			assertEquals(0, d.get(i)[4], 0);
		}
		d.clear();
		font.drawAnchoredText(100, 0, "abc", 1, Font.WHITE, Font.BLACK, 1, 1);
		// Three characters produce 27 records, nine per character.
		assertEquals(27, d.size());
		// With the right anchor the text ends at x 100, so three 6-pixel characters start at 100 -
		// 18 = 82.
		assertEquals(82, d.get(8)[0], 0);
		assertEquals(0, d.get(0)[3], 0);
		assertTrue(d.get(8)[7] > d.get(0)[7]);
		d.clear();
		font.drawAnchoredText(100, 0, "abc", 0, Font.WHITE, Font.BLACK, 1, 2);
		// Centred on 100, the 18-pixel text starts at 100 - 9 = 91.
		assertEquals(91, d.get(0)[0], 0);
	}
}
