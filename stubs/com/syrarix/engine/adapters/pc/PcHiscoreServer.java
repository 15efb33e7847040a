// STAND-IN for the hiscore server: an upload appends the entry to uploaded-hiscores.txt in the save
// folder and reports success.
package com.syrarix.engine.adapters.pc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import com.syrarix.engine.util.HiscoreEntry;

class PcHiscoreServer
{
  static boolean upload(File saveFolder, HiscoreEntry entry, String listName)
  {
    try
    {
      saveFolder.mkdirs();
      Files.writeString(new File(saveFolder, "uploaded-hiscores.txt").toPath(), listName + "\t" + PcResources.row(entry) + "\n",
          StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      return true;
    }
    catch(IOException e)
    {
      throw new RuntimeException(e);
    }
  }
}
