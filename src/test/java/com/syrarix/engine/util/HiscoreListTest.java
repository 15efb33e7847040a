/*
 * Checks HiscoreList ordering, insertion results, qualification, marking of the latest entry and
 * uploading. Each test installs the platform over a fresh temporary save folder, and the list
 * holds 3 entries under the name beasths.
 */
package com.syrarix.engine.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.syrarix.engine.adapters.pc.PcPlatform;

public class HiscoreListTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  private HiscoreList list = new HiscoreList(3, "beasths");

  @Before
  public void install()
  {
    System.setProperty("syrarix.save", tmp.getRoot().getPath());
    PcPlatform.install("beaststg");
  }

  private void assertTags(String... tags)
  {
    for(int i=0;i<tags.length;i++) assertEquals(tags[i], list.getTag(i));
  }

  @Test
  public void insertKeepsOrderPutsTiesAboveAndDropsTheLast()
  {
    list.add(100, "a", 0);
    list.add(300, "b", 0);
    // A tie goes above the existing equal score, so c takes place 1 and add returns that index.
    assertEquals(1, list.add(100, "c", 0));
    assertTags("b", "c", "a");
    // 200 goes in at place 1, and a falls off the 3-entry list.
    assertEquals(1, list.add(200, "d", 0));
    assertTags("b", "d", "c");
    // The text is the 1-based place, tag and score.
    assertEquals("2. d 200", list.getTextForPlace(1));
    assertEquals("3. c 100", list.getTextForPlace(2));
    // A score that does not make the list returns -1. The lowest score, 100, still qualifies on
    // equal, but 99 does not.
    assertEquals(-1, list.add(50, "e", 0));
    assertFalse(list.willQualifyForList(99));
    assertTrue(list.willQualifyForList(100));
  }

  @Test
  public void addV2SkipsTheSameNameAndScoreAndGetLatestFindsTheMarkedEntry()
  {
    assertSame(HiscoreList.NULL_ENTRY, list.getLatest());
    // addV2 returns the place, and PLAYER_1 marks the entry as latest; the same name and score
    // again is not added, so place 1 stays 0.
    assertEquals(0, list.addV2(100, "a", "Default", "3", HiscoreList.PLAYER_1));
    assertEquals(0, list.addV2(100, "a", "Default", "3", HiscoreList.NONE));
    assertEquals(0, list.getScore(1));
    // b ties with a and goes above it at index 0.
    assertEquals(0, list.addV2(100, "b", "Default", "4", HiscoreList.NONE));
    assertTags("b", "a");
    assertEquals("3", list.getLatest().stage);
    // Clearing the marks makes getLatest return NULL_ENTRY again.
    list.clearSelectedProperties();
    assertSame(HiscoreList.NULL_ENTRY, list.getLatest());
  }

  @Test
  public void uploadBestSendsTheUsersHighestEntry() throws Exception
  {
    list.add(900, "someone else", 0);
    list.add(500, HiscoreList.PLAYER_1, 0);
    list.add(400, HiscoreList.PLAYER_1, 0);
    // Uploads PLAYER_1's best entry, 500 rather than 400, writing uploaded-hiscores.txt to the
    // save folder.
    assertTrue(list.uploadBest());
    String uploaded = Files.readString(new File(tmp.getRoot(), "uploaded-hiscores.txt").toPath());
    // The player tag is replaced by the system user name in the tab-separated line.
    assertEquals("beasths\t500\t" + System.getProperty("user.name") + "\t\t\t0\n", uploaded);
  }
}
