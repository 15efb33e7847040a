package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;

public class PlayerProgress {
  public int score;
  public int character;
  public int weapon;
  
  /**
   * Digit string: "1", character, weapon, score padded to 8 digits, then a 2-digit checksum. For
   * example, score 1234, character 2 and weapon 3 give "1230000123439". The checksum is 1239 % 100
   * = 39, and the leading 1 keeps the zero padding.
   */
  private String getCode() {
    String s = StaticHolder.stringFunctions.numberToXDigitString(score, 8);
    String s1 = "" + character;
    String s2 = "" + weapon;
    String stat = "1" + s1 + s2 + s;
    s = StaticHolder.stringFunctions.numberToXDigitString(checkSum(), 2);
    stat += s;
    return stat;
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
    long l = StaticHolder.resources.parseLongFromString(getCode());
    return StaticHolder.stringFunctions.longToBase36(l);
  }
  
  public void decode(String s) {
    long l = StaticHolder.stringFunctions.longFromBase36(s);
    String s1 = "" + l;
    // Skips the leading 1. The offsets assume one digit each for character and weapon and eight
    // for score.
    String s2 = StaticHolder.stringFunctions.getSubstring(1, 2, s1);
    String s3 = StaticHolder.stringFunctions.getSubstring(2, 3, s1);
    String s4 = StaticHolder.stringFunctions.getSubstring(3, 11, s1);
    String s5 = StaticHolder.stringFunctions.getSubstring(s1.length() - 2 , s1);
    
    score = StaticHolder.resources.parseIntFromString(s4);
    weapon = StaticHolder.resources.parseIntFromString(s3);
    character = StaticHolder.resources.parseIntFromString(s2);
    
    // On a checksum mismatch, all three fields reset to 0.
    if (!isSameChecksum(StaticHolder.resources.parseIntFromString(s5))) {
      score = 0;
      weapon = 0;
      character = 0;
    }
  }
}
