/*
 * Draws Image2D objects through a PcScreen, renders the frame and checks the pixels it produces.
 * The white helper builds opaque white images, so each draw's tint alone decides the resulting
 * colour. The second test renders a hiscore QR code and decodes it with ZXing to confirm the text
 * it holds.
 */
package com.syrarix.engine.adapters.pc;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.HiscoreEntry;

public class PcScreenTest
{
  private static Image2D white(int size)
  {
    BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
    // Every tinted result below, such as pure red, needs this fill to be white.
    image.getGraphics().fillRect(0, 0, size, size);
    return new PcImage2D(image, 0, 0, size, size);
  }

  private static void assertNear(int rgb, int actual)
  {
    // Compares the blue, green and red bytes with a tolerance of 1 and ignores alpha, because
    // blending can round by one.
    for(int shift=0;shift<24;shift+=8) assertEquals(rgb >> shift & 255, actual >> shift & 255, 1);
  }

  @Test
  public void drawsLandByPositionOffsetTintAndZ()
  {
    PcScreen screen = new PcScreen(8, 8);
    Image2D w = white(2);
    w.draw(2, 2, 0, 0, 0, 1, 1, 1, 1, 1, 5, 1, 0, 0, false);
    w.draw(4, 4, 1, 1, 0, 1, 1, 1, 1, 1, 4, 0, 0, 1, false);
    w.draw(7, 7, 0, 0, 0, 1, 1, 1, 1, 1, 4, 0, 1, 0, false);
    w.draw(7, 7, 0, 0, 0, -1, 1, 0.5f, 2, 1, 4, 1, 1, 1, false);
    BufferedImage p = screen.render();
    // (0,0) lies outside every draw and stays black; the red 2x2 draw at (2,2) covers (1,1) and
    // (2,2), so the given position is the image centre.
    assertEquals(0x000000, p.getRGB(0, 0) & 0xffffff);
    assertEquals(0xff0000, p.getRGB(1, 1) & 0xffffff);
    assertEquals(0xff0000, p.getRGB(2, 2) & 0xffffff);
    assertEquals(0x0000ff, p.getRGB(3, 3) & 0xffffff);
    // Half-white over green in call order; the scaled draw is 4 wide.
    assertNear(0x80ff80, p.getRGB(6, 6));
    // Column 5 is outside the green 2x2 draw at (7,7), which covers 6 to 7, but inside the 4-wide
    // half-white draw, so half white over black gives 0x808080.
    assertNear(0x808080, p.getRGB(5, 6));
    // A second render shows nothing from the earlier draws: each render consumes the draws made
    // before it.
    assertEquals(0, screen.render().getRGB(1, 1) & 0xffffff);
  }

  @Test
  public void theQrCodeHoldsTheEntry() throws Exception
  {
    System.setProperty("syrarix.save", System.getProperty("java.io.tmpdir"));
    HiscoreEntry e = new HiscoreEntry();
    e.score = 4321;
    e.tag = "ann";
    Image2D qr = PcPlatform.install("beaststg").getResources().getQRCodeForHiscoreEntryUpload(e, "beast", "");
    // The screen is twice the code's width and the code is drawn at its centre; the decoder reads
    // the rendered pixels, not the image object.
    int size = qr.getWidth() * 2;
    PcScreen screen = new PcScreen(size, size);
    qr.draw(size / 2, size / 2, 0, 0, 0, 1, 1, 1, 2, 2, 0, 1, 1, 1, false);
    int[] pixels = screen.render().getRGB(0, 0, size, size, null, 0, size);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
    // Fields are separated by tabs: game name, score, tag, two empty fields and 0. HiscoreListTest
    // expects the same layout in its upload file.
    assertEquals("beast\t4321\tann\t\t\t0", new QRCodeReader().decode(bitmap).getText());
  }
}
