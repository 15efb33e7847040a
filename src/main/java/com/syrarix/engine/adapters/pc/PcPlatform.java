/*
 * Entry point for the PC platform. install must run before the Engine is made, because it returns
 * the AdapterCollection the Engine takes. It creates the one PcResources, places it in
 * StaticHolder, and creates the shared helper objects that other engine classes read through
 * static fields.
 */
package com.syrarix.engine.adapters.pc;

import java.io.File;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.MathFunctions;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.adapters.StringFunctions;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.CollisionAreaPoints;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;

public class PcPlatform
{
  /**
   * Makes the game's resources (save folder: the property syrarix.save, else ~/.syrarix/<gameId>/)
   * and assigns the static slots nothing else assigns.
   */
  public static AdapterCollection install(String gameId)
  {
    String save = System.getProperty("syrarix.save");
    // With no property set, a game id "shooter" saves under the home folder in .syrarix/shooter.
    File folder = save != null ? new File(save) : new File(new File(System.getProperty("user.home"), ".syrarix"), gameId);
    PcResources resources = new PcResources(gameId, folder);
    StaticHolder.math = new MathFunctions();
    StaticHolder.stringFunctions = new StringFunctions();
    StaticHolder.resources = resources;
    HiscoreList.NULL_ENTRY = new HiscoreEntry();
    CollisionArea.tmp1 = new CollisionAreaPoints();
    CollisionArea.tmp2 = new CollisionAreaPoints();
    return new AdapterCollection(resources);
  }
}
