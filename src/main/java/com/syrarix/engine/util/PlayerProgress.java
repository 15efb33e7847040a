/*
 * Packs score, character and weapon into a short base-36 code and reads it back. getCode joins the
 * fields and a checksum into a digit string, which is parsed as a long and written in base 36.
 * decode reverses this and zeroes all three fields when the checksum does not match.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;

public class PlayerProgress {
  public int score;
  public int character;
  public int weapon;
  
  private String getCode() {
    String scoreDigits = StaticHolder.stringFunctions.numberToXDigitString(score, 8);
    // The leading 1 keeps the score's leading zeros when the string is parsed as a long. Because
    // decode reads fixed positions, character and weapon must each be a single digit.
    String code = "1" + character + weapon + scoreDigits;
    // For example, score 1234, character 2 and weapon 3 give a checksum of 1239 % 100 = 39 and the
    // code "1230000123439".
    code += StaticHolder.stringFunctions.numberToXDigitString(checkSum(), 2);
    return code;
  }
  
  private int checkSum() {
    return (score + character + weapon) % 100;
  }
  
  private boolean isSameChecksum(int c) {
    if (checkSum() == c) {
      return true;
    }
    return false;
  }
  
  public String getEncoded() {
    return StaticHolder.stringFunctions.longToBase36(StaticHolder.resources.parseLongFromString(getCode()));
  }
  
  public void decode(String s) {
    String digits = "" + StaticHolder.stringFunctions.longFromBase36(s);
    String characterDigit = StaticHolder.stringFunctions.getSubstring(1, 2, digits);
    String weaponDigit = StaticHolder.stringFunctions.getSubstring(2, 3, digits);
    String scoreDigits = StaticHolder.stringFunctions.getSubstring(3, 11, digits);
    // The checksum is read from the last two digits, counted from the end.
    String checksumDigits = StaticHolder.stringFunctions.getSubstring(digits.length() - 2 , digits);
    
    score = StaticHolder.resources.parseIntFromString(scoreDigits);
    weapon = StaticHolder.resources.parseIntFromString(weaponDigit);
    character = StaticHolder.resources.parseIntFromString(characterDigit);
    
    if (!isSameChecksum(StaticHolder.resources.parseIntFromString(checksumDigits))) {
      score = 0;
      weapon = 0;
      character = 0;
    }
  }
}
