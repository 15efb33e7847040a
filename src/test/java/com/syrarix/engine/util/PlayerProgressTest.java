/*
 * Checks that PlayerProgress encodes score, character and weapon into a base-36 string that
 * decodes back to the same three values, and that a string one below the correct value decodes to
 * all zeros.
 */
package com.syrarix.engine.util;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.syrarix.engine.adapters.pc.PcPlatform;

public class PlayerProgressTest
{
  @Before
  public void install()
  {
    // Set before install, so the temp folder is already the save location when the platform is
    // installed.
    System.setProperty("syrarix.save", System.getProperty("java.io.tmpdir"));
    PcPlatform.install("zombie");
  }

  @Test
  public void encodeThenDecodeGivesTheSameProgress()
  {
    PlayerProgress p = new PlayerProgress();
    p.score = 1234;
    p.character = 2;
    p.weapon = 3;
    assertEquals(Long.toString(1230000123439L, 36), p.getEncoded());
    PlayerProgress q = new PlayerProgress();
    q.decode(p.getEncoded());
    assertEquals(1234, q.score);
    assertEquals(2, q.character);
    assertEquals(3, q.weapon);
  }

  @Test
  public void aWrongChecksumDecodesToZeros()
  {
    PlayerProgress q = new PlayerProgress();
    q.decode(Long.toString(1230000123438L, 36));
    assertEquals(0, q.score);
    assertEquals(0, q.character);
    assertEquals(0, q.weapon);
  }
}
