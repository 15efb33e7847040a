/*
 * String helpers behind a platform-neutral class, used through StaticHolder.stringFunctions, for
 * example by Font to read character codes.
 */
package com.syrarix.engine.adapters;

import java.util.regex.Pattern;

public class StringFunctions
{
  public int characterAt(String s, int index)
  {
    // The char is widened to its code, e.g. 'A' gives 65.
    return s.charAt(index);
  }

  public boolean contains(String haystack, String needle)
  {
    return haystack.contains(needle);
  }

  /**
   * -1 when needle is not found.
   */
  public int getLastIndexOf(String needle, String haystack)
  {
    // The needle comes first here, the reverse of the order contains takes.
    return haystack.lastIndexOf(needle);
  }

  public String getSubstring(int begin, String s)
  {
    return s.substring(begin);
  }

  /**
   * An end past the string (ColorFormatedText passes 99999 for a tag without end) means to the end.
   */
  public String getSubstring(int begin, int end, String s)
  {
    return s.substring(begin, Math.min(end, s.length()));
  }

  public String[] split(String s, String delimiter)
  {
    // The delimiter is quoted, so "." splits on dots rather than on any character; trailing empty
    // pieces are dropped, so "a,b,," gives two pieces.
    return s.split(Pattern.quote(delimiter));
  }

  public String removeWhitespaces(String s)
  {
    return s.replaceAll("\\s+", "");
  }

  /**
   * Zero-padded to digits, e.g. (39, 8) gives "00000039".
   */
  public String numberToXDigitString(int number, int digits)
  {
    // A number wider than digits is not cut: (123456, 3) gives "123456".
    return String.format("%0" + digits + "d", number);
  }

  public String longToBase36(long l)
  {
    return Long.toString(l, 36);
  }

  public long longFromBase36(String s)
  {
    // Unlike the Resources parse methods, this throws NumberFormatException on bad text.
    return Long.parseLong(s, 36);
  }
}
