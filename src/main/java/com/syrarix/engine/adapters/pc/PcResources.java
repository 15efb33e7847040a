/*
 * Java2D and file-system implementation of Resources. Game files are read through the class
 * loader, and images are copied into ARGB pictures wrapped as PcImage2D. Saves are plain text
 * files that share one read and one write helper, and the hiscore row format is written by
 * saveHiscores, read back by loadHiscores and put into the QR code. The public settings fields are
 * written by the Resources setters and read by PcScreen.paintToWindow each time the window paints.
 */
package com.syrarix.engine.adapters.pc;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.util.HiscoreEntry;

/**
 * Game files come from the classpath folder "<gameId>/", so a folder put before the jar adds or
 * replaces files. Saves go to the save folder: one file "<key>.txt" per saved string and one file
 * "<name>.hiscores" per hiscore list, a row per entry. The window settings are kept here for
 * PcScreen.paintToWindow.
 */
public class PcResources extends Resources
{
  private final String gameId;
  final File saveFolder;
  public int screenRotation;
  public boolean fillWindow;
  /**
   * 0 shows the wallpaper (the default), -1 hides it.
   */
  public int wallPaper;

  public PcResources(String gameId, File saveFolder)
  {
    this.gameId = gameId;
    this.saveFolder = saveFolder;
  }

  private InputStream open(String path)
  {
    // getResourceAsStream returns null for a missing file; loadRows and loadImage turn that into
    // no rows or a blank image.
    return PcResources.class.getClassLoader().getResourceAsStream(gameId + "/" + path);
  }

  public String[] loadRows(String path)
  {
    try(InputStream in = open(path))
    {
      if(in == null) return new String[0];
      // The split accepts both \n and \r\n line ends and drops trailing empty rows; an empty file
      // gives one empty row.
      return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n");
    }
    catch(IOException e)
    {
      throw new RuntimeException(path, e);
    }
  }

  public Image2D loadImage(String path)
  {
    BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
    try(InputStream in = open(path))
    {
      if(in != null)
      {
        BufferedImage read = ImageIO.read(in);
        // The read picture is copied into TYPE_INT_ARGB so every image has the four bands that the
        // four-factor tint in PcImage2D works on. A missing file keeps the transparent 32x32 made
        // above.
        image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
        image.getGraphics().drawImage(read, 0, 0, null);
      }
    }
    catch(IOException e)
    {
      throw new RuntimeException(path, e);
    }
    return new PcImage2D(image, 0, 0, image.getWidth(), image.getHeight());
  }

  public SoundAdapter loadSound(String path)
  {
    // Every call makes a new PcSound; SoundEffectCollection keeps one per path.
    return new PcSound();
  }

  private Path file(String name)
  {
    return new File(saveFolder, name).toPath();
  }

  private String read(String name)
  {
    try
    {
      // A missing file gives null, which loadString passes on as never saved; Files.readString
      // reads UTF-8.
      return Files.exists(file(name)) ? Files.readString(file(name)) : null;
    }
    catch(IOException e)
    {
      throw new RuntimeException(name, e);
    }
  }

  private void write(String name, String text)
  {
    try
    {
      // The save folder is created on the first write, so it need not exist beforehand.
      saveFolder.mkdirs();
      Files.writeString(file(name), text);
    }
    catch(IOException e)
    {
      throw new RuntimeException(name, e);
    }
  }

  public String loadString(String key)
  {
    return read(key + ".txt");
  }

  public void saveString(String value, String key)
  {
    write(key + ".txt", value);
  }

  /**
   * Score, tag, difficulty, stage and ship, tab separated.
   */
  static String row(HiscoreEntry e)
  {
    // Example: score 12000, tag ABC, difficulty Normal, stage 3 and ship 1 become those five
    // values joined by tabs.
    return e.score + "\t" + e.tag + "\t" + e.difficulty + "\t" + e.stage + "\t" + e.ship;
  }

  public boolean loadHiscores(HiscoreEntry[] entries, String name)
  {
    String text = read(name + ".hiscores");
    if(text == null) return false;
    // Rows past entries.length are ignored, and entries past the last row keep their values.
    String[] rows = text.split("\n");
    for(int i=0;i<entries.length && i<rows.length;i++)
    {
      // The -1 limit keeps empty fields, so an empty tag still leaves difficulty at index 2.
      String[] f = rows[i].split("\t", -1);
      // A bad number reads as 0 through parseIntFromString.
      entries[i].score = parseIntFromString(f[0]);
      entries[i].tag = f[1];
      entries[i].difficulty = f[2];
      entries[i].stage = f[3];
      entries[i].ship = parseIntFromString(f[4]);
      // Each filled entry gets createText with its list position.
      entries[i].createText(i);
    }
    return true;
  }

  public void saveHiscores(HiscoreEntry[] entries, String name)
  {
    String text = "";
    for(int i=0;i<entries.length;i++)
    {
      // Every row ends in \n, matching the split in loadHiscores; split drops the trailing empty
      // piece, so it adds no extra row.
      text += row(entries[i]) + "\n";
    }
    write(name + ".hiscores", text);
  }

  public boolean uploadHiscore(HiscoreEntry entry, String listName)
  {
    return PcHiscoreServer.upload(saveFolder, entry, listName);
  }

  /**
   * The QR code of game, the entry's row and extra; one pixel per module, black on white.
   */
  public Image2D getQRCodeForHiscoreEntryUpload(HiscoreEntry entry, String game, String extra)
  {
    try
    {
      // A requested size of 0 by 0 gives the matrix at its natural size. extra follows the row
      // with no separator, so the caller must include any separator it needs.
      BitMatrix m = new QRCodeWriter().encode(game + "\t" + row(entry) + extra, BarcodeFormat.QR_CODE, 0, 0);
      BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_ARGB);
      for(int y=0;y<m.getHeight();y++)
      {
        for(int x=0;x<m.getWidth();x++)
        {
          image.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        }
      }
      return new PcImage2D(image, 0, 0, image.getWidth(), image.getHeight());
    }
    catch(WriterException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * The system user name, for every player.
   */
  public String getUsername(int player)
  {
    return System.getProperty("user.name");
  }

  /**
   * Implementation-Version of the jar's manifest; "dev" when run outside the jar.
   */
  public String getVersion()
  {
    String version = PcResources.class.getPackage().getImplementationVersion();
    return version != null ? version : "dev";
  }

  public void setScreenRotation(int degrees)
  {
    screenRotation = degrees;
  }

  /**
   * Two sizes, so either direction toggles.
   */
  public void changeScreenSize(boolean next)
  {
    fillWindow = !fillWindow;
  }

  public void setWallPaper(int mode)
  {
    wallPaper = mode;
  }
}
