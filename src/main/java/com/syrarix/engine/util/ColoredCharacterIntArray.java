/*
 * Keeps a character buffer and a colour array that run in step, index for index. Each add appends
 * characters and then colours just the new positions, so separate pieces can carry different
 * colours.
 */
package com.syrarix.engine.util;

/**
 * Fixed-capacity text with a colour per character. The colours are stored by reference.
 */
public class ColoredCharacterIntArray
{
  private CharacterIntArray characters;
  private EngineColor[] colors;

  public ColoredCharacterIntArray(int capacity)
  {
    characters = new CharacterIntArray(capacity);
    colors = new EngineColor[capacity];
  }

  public void add(String text, EngineColor color)
  {
    int start = characters.size();
    characters.add(text);
    colorFrom(start, color);
  }

  /**
   * Decimal digits of number.
   */
  public void add(int number, EngineColor color)
  {
    int start = characters.size();
    characters.add(number);
    colorFrom(start, color);
  }

  public void add(CharacterIntArray text, EngineColor color)
  {
    int start = characters.size();
    characters.add(text);
    colorFrom(start, color);
  }

  private void colorFrom(int start, EngineColor color)
  {
    // Colours only the positions the last add filled. For example, "ab" in red then 42 in blue
    // leaves indices 0 and 1 red and 2 and 3 blue.
    for(int i=start;i<characters.size();i++)
    {
      colors[i] = color;
    }
  }

  public void reset()
  {
    // Only the characters are cleared; old colour references stay in the array until later adds
    // overwrite them.
    characters.reset();
  }

  public int size()
  {
    return characters.size();
  }

  public int maxSize()
  {
    return characters.maxSize();
  }

  /**
   * Character code at i.
   */
  public int get(int i)
  {
    return characters.get(i);
  }

  public EngineColor getColor(int i)
  {
    return colors[i];
  }

  public CharacterIntArray getCharacterIntArray()
  {
    // Returns the internal buffer, so editing it changes this text, and characters added through
    // it get no colour here.
    return characters;
  }
}
