/*
 * Checks that a TextViewManager keeps its own copy of the characters it is given: after the source
 * buffer is reset and refilled with XY, the next draw still shows A and B, at top 49 and alpha 0.9
 * after one update.
 */
package com.syrarix.engine.util;

import static org.junit.Assert.*;

import org.junit.Test;

import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.font.Font;

public class TextViewManagerTest {

	@Test
	public void keepsItsOwnCopyOfTheTextWhileItRisesAndFades() {
		PcPlatform.install("shelltest");
		TextViewManager views = new TextViewManager(2, 10, new Font(new RecordingImage(96, 48, 0), 6, 8));
		ColoredCharacterIntArray buffer = new ColoredCharacterIntArray(5);
		buffer.add("AB", Font.WHITE);
		views.add(buffer, new V2(50, 50), new V2(0, -1), 10);
		buffer.reset();
		buffer.add("XY", Font.WHITE);
		views.update();
		// Cleared after the update, so the indices below count only the records of this draw.
		RecordingImage.draws.clear();
		views.draw();
		float[] a = RecordingImage.draws.get(8), b = RecordingImage.draws.get(17);
		assertEquals('A', a[6], 0);
		assertEquals('B', b[6], 0);
		assertEquals(49, a[1], 0);
		assertEquals(0.9f, a[2], 0.001f);
	}
}
