/*
 * Parses colour tags in text into ColoredCharacterIntArray, where each character carries the
 * colour in force when it was read. Tags are not counted as characters, and setText carries the
 * last colour over.
 */
package com.syrarix.engine.util;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.syrarix.engine.adapters.pc.PcPlatform;
import com.syrarix.engine.font.Font;

public class ColorFormatedTextTest
{
  @Before
  public void install()
  {
    // Install is needed before parsing, which uses Font colours.
    System.setProperty("syrarix.save", System.getProperty("java.io.tmpdir"));
    PcPlatform.install("beaststg");
  }

  private static void assertColor(float r, float g, float b, EngineColor c)
  {
    assertEquals(r, c.r, 0.002f);
    assertEquals(g, c.g, 0.002f);
    assertEquals(b, c.b, 0.002f);
  }

  @Test
  public void tagsColourTheCharactersThatFollow()
  {
    // The tag is not counted, so a has 3 characters; 128 / 255 gives the 0.502 green expected for
    // 'c'.
    ColoredCharacterIntArray a = new ColorFormatedText("a<255, 128,0>bc").getColoredText();
    assertEquals(3, a.size());
    assertEquals('a', a.get(0));
    // Characters before any tag carry the very Font.WHITE instance.
    assertSame(Font.WHITE, a.getColor(0));
    assertEquals('c', a.get(2));
    assertColor(1, 0.502f, 0, a.getColor(2));

    // With the true flag, square brackets form the tag and '<' is a plain character.
    ColoredCharacterIntArray b = new ColorFormatedText("[0,0,255]x<y", true).getColoredText();
    assertEquals(3, b.size());
    assertEquals('<', b.get(1));
    assertColor(0, 0, 1, b.getColor(1));
  }

  @Test
  public void setTextCarriesTheLastColourOver()
  {
    ColoredCharacterIntArray buffer = new ColoredCharacterIntArray(10);
    ColorFormatedText t = new ColorFormatedText(buffer);
    t.setText("<0,255,0>a");
    // The buffer holds only the new text, yet its character keeps the green from the previous
    // call.
    t.setText("b");
    assertEquals(1, buffer.size());
    assertColor(0, 1, 0, buffer.getColor(0));
  }
}
