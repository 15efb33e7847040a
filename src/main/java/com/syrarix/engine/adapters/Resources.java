/*
 * Abstract platform storage with one concrete class per platform, reached through
 * AdapterCollection and StaticHolder.resources. Subclasses supply files, saves, hiscores and
 * window settings, and the base class supplies the parse helpers, which share one error flag.
 */
package com.syrarix.engine.adapters;

import com.syrarix.engine.util.HiscoreEntry;

/**
 * Game files, saved settings and hiscores, the window settings, and number parsing. The parse
 * methods never throw: on bad input they return 0 and set the flag read by wasParseError().
 */
public abstract class Resources
{
  /**
   * Reset at the start of every parse call, so wasParseError reports only the most recent parse
   * and must be checked before the next one.
   */
  private boolean parseError;

  /**
   * The text rows of a game file; a file that is not there gives no rows.
   */
  public abstract String[] loadRows(String path);

  /**
   * Scripts are read as rows like any other file unless a platform overrides this.
   */
  public String[] loadScript(String path)
  {
    return loadRows(path);
  }

  /**
   * A missing file gives a blank transparent 32x32 image.
   */
  public abstract Image2D loadImage(String path);

  public abstract SoundAdapter loadSound(String path);

  /**
   * null when the key was never saved.
   */
  public abstract String loadString(String key);

  public abstract void saveString(String value, String key);

  /**
   * false when no list of that name was saved; the entries are then left as they are.
   */
  public abstract boolean loadHiscores(HiscoreEntry[] entries, String name);

  public abstract void saveHiscores(HiscoreEntry[] entries, String name);

  public abstract boolean uploadHiscore(HiscoreEntry entry, String listName);

  public abstract Image2D getQRCodeForHiscoreEntryUpload(HiscoreEntry entry, String game, String extra);

  public abstract String getUsername(int player);

  public abstract String getVersion();

  /**
   * Degrees the window turns the game picture: 0, 90 or 270.
   */
  public abstract void setScreenRotation(int degrees);

  /**
   * Switches between keeping the picture's aspect and filling the window.
   */
  public abstract void changeScreenSize(boolean next);

  /**
   * 0 shows the wallpaper around the picture, -1 hides it.
   */
  public abstract void setWallPaper(int mode);

  public int parseIntFromString(String s)
  {
    parseError = false;
    try
    {
      // Integer.parseInt does not trim, so " 12" gives 0 with the flag set, and null also ends in
      // NumberFormatException; the same holds for parseLongFromString.
      return Integer.parseInt(s);
    }
    catch(NumberFormatException e)
    {
      parseError = true;
      return 0;
    }
  }

  public long parseLongFromString(String s)
  {
    parseError = false;
    try
    {
      return Long.parseLong(s);
    }
    catch(NumberFormatException e)
    {
      parseError = true;
      return 0;
    }
  }

  /**
   * Leading and trailing spaces are allowed (" 1.5").
   */
  public float parseFloatFromString(String s)
  {
    parseError = false;
    try
    {
      // Float.parseFloat throws NullPointerException on null rather than NumberFormatException,
      // which is why both are caught for the same 0 result.
      return Float.parseFloat(s);
    }
    catch(NumberFormatException | NullPointerException e)
    {
      parseError = true;
      return 0;
    }
  }

  public boolean wasParseError()
  {
    return parseError;
  }
}
