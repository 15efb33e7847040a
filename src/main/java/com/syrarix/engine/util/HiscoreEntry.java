/*
 * A plain record. text changes only through createText, so updating score or tag leaves the old
 * line until createText is called again.
 */
package com.syrarix.engine.util;

/**
 * One row of a hiscore table. Strings start empty, never null.
 */
public class HiscoreEntry
{
  public int score;
  public String tag = "";
  public String difficulty = "";
  public String stage = "";
  public int selectedProperty;
  public int ship;
  /**
   * The row as shown in a list, made by createText.
   */
  public String text = "";

  /**
   * place 0 is the top, shown as "1.".
   */
  public void createText(int place)
  {
    // Example: place 0, tag "ABC" and score 500 give "1. ABC 500".
    text = (place + 1) + ". " + tag + " " + score;
  }
}
