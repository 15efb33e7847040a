/*
 * Checks the PC platform's Resources. Values saved by one install must be readable by a second
 * install that points at the same folder. Game files load as arrays of rows, and a file that does
 * not exist gives an empty result rather than an error. Number parsing never throws and reports
 * failure through wasParseError instead.
 */
package com.syrarix.engine.adapters.pc;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.util.HiscoreEntry;

public class PcResourcesTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private Resources install()
  {
    // The TemporaryFolder rule gives each test an empty save folder, and the property is set
    // before install reads it.
    System.setProperty("syrarix.save", tmp.getRoot().getPath());
    return PcPlatform.install("platformtest").getResources();
  }

  private Resources r;

  @Before
  public void setUp()
  {
    r = install();
  }

  @Test
  public void savedStringsAndHiscoresComeBackInANewInstance()
  {
    r.saveString("4", "firebutton");
    HiscoreEntry[] saved = {new HiscoreEntry()};
    saved[0].score = 1200;
    saved[0].tag = "ann";
    saved[0].stage = "1-ALL";
    saved[0].ship = 1;
    saved[0].difficulty = "Default";
    r.saveHiscores(saved, "beasths");

    // A second install over the same folder stands in for a restart, so these values must come
    // from disk.
    Resources again = install();
    assertEquals("4", again.loadString("firebutton"));
    assertNull(again.loadString("bombbutton"));
    HiscoreEntry[] loaded = {new HiscoreEntry()};
    // Returns false for a list name that was never saved.
    assertFalse(again.loadHiscores(loaded, "other"));
    assertTrue(again.loadHiscores(loaded, "beasths"));
    // Comparing whole rows checks that every field round-trips, not only the score.
    assertEquals(PcResources.row(saved[0]), PcResources.row(loaded[0]));
  }

  @Test
  public void gameFilesAreRowsAndAMissingFileGivesNoRows()
  {
    assertArrayEquals(new String[] {"first row", "second row"}, r.loadScript("rows.txt"));
    assertEquals(0, r.loadRows("scripts/missing").length);
    // An image that cannot be found still yields a usable image, 32 pixels wide.
    assertEquals(32, r.loadImage("missing.png").getWidth());
  }

  @Test
  public void parsingNeverThrowsAndSetsTheErrorFlag()
  {
    // The flag describes only the most recent parse: a successful call clears it and a failed call
    // returns 0.
    assertEquals(0, r.parseIntFromString(null));
    assertTrue(r.wasParseError());
    assertEquals(12, r.parseIntFromString("12"));
    assertFalse(r.wasParseError());
    assertEquals(0, r.parseIntFromString("1x"));
    assertTrue(r.wasParseError());
    // A leading space is accepted by the float parse.
    assertEquals(1.5f, r.parseFloatFromString(" 1.5"), 0);
    assertFalse(r.wasParseError());
    r.parseFloatFromString(" speed");
    assertTrue(r.wasParseError());
  }
}
