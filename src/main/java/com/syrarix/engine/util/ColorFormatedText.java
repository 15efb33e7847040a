/*
 * Parses text with inline color tags into a ColoredCharacterIntArray. A tag such as <255,128,0>,
 * or [255,128,0] in bracket mode, sets the color for the characters after it. Every other
 * character is stored with the current color. setText scans the text: isFormatChange detects a
 * tag, getNextEnd finds its end, and getColorFor turns its three 0 to 255 numbers into a color.
 * The color starts as Font.WHITE and carries over between setText calls.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;

public class ColorFormatedText {
  private int START_CHARACTER = '<';
  private int END_CHARACTER = '>';
  private EngineColor color = Font.WHITE;

  private ColoredCharacterIntArray cia;
  private CharacterIntArray txt;
  

  /**
   * This reuses the caller's array and parses nothing until setText is called.
   */
  public ColorFormatedText(ColoredCharacterIntArray cia) {
    this.cia = cia;
    txt = new CharacterIntArray(cia.maxSize());
  }

  public ColorFormatedText(String text) {
    START_CHARACTER = '<';
    END_CHARACTER = '>';
    // The text length is enough capacity because tag characters are not stored.
    create(text, text.length());
  }

  public ColorFormatedText(String text, int size) {
    START_CHARACTER = '<';
    END_CHARACTER = '>';
    create(text, size);
  }

  public ColorFormatedText(String text, boolean useBracketsForColor) {
    START_CHARACTER = '<';
    END_CHARACTER = '>';
    if (useBracketsForColor) {
      START_CHARACTER = '[';
      END_CHARACTER = ']';
    }
    create(text, text.length());
  }

  public void setText(String text) {
    // Only the output is cleared; the color left by the previous text still applies.
    cia.reset();
    int index;
    int i = 0;
    while (i < text.length()) {
      txt.reset();
      index = isFormatChange(text, i);
      // index is greater than i only when a tag starts at i, and i then jumps past its closing
      // character. For example, with "<255,0,0>Hi", i goes from 0 to 9 with the color set to red,
      // and H and i are stored in red.
      if (index > i) {
        color = getColorFor(text, i);
        i = index;
      }
      else {
        
        // Each character goes through the one-slot txt buffer because cia.add takes a
        // CharacterIntArray.
        txt.addUnicodeCharacter(StaticHolder.stringFunctions.characterAt(text,index));
        cia.add(txt, color);
        index++;
        i = index;
      }
    }
  }

  public void create(String text, int size) {
    cia = new ColoredCharacterIntArray(size);
    txt = new CharacterIntArray(cia.maxSize());
    setText(text);
  }

  private EngineColor getColorFor(String text, int index) {
    int endIndex;
    endIndex = getNextEnd(text, index + 1);
    String substr = StaticHolder.stringFunctions.getSubstring(index + 1, endIndex, text);
    String[] colors = StaticHolder.stringFunctions.split(substr,",");

    int r, g, b;
    r = StaticHolder.resources.parseIntFromString(StaticHolder.stringFunctions.removeWhitespaces(colors[0]));
    g = StaticHolder.resources.parseIntFromString(StaticHolder.stringFunctions.removeWhitespaces(colors[1]));
    b = StaticHolder.resources.parseIntFromString(StaticHolder.stringFunctions.removeWhitespaces(colors[2]));

    // Channels are scaled to 0 to 1; for example, 255 gives 1.0 and 128 gives about 0.502.
    return new EngineColor(r / 255.0f, g / 255.0f, b / 255.0f);
  }

  private int isFormatChange(String text, int index) {
    if (StaticHolder.stringFunctions.characterAt(text,index) == START_CHARACTER) {
      int endIndex = getNextEnd(text, index + 1);
      return endIndex + 1;
    }
    return index;
  }

  private int getNextEnd(String text, int index) {
    for (int i = index; i < text.length(); i++) {
      if (StaticHolder.stringFunctions.characterAt(text,i) == END_CHARACTER) {
        return i;
      }
    }
    // This value is returned when no closing character follows index.
    return 99999;
  }

  public ColoredCharacterIntArray getColoredText() {
    return cia;
  }
}
