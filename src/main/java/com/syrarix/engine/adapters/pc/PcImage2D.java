/*
 * Java2D implementation of Image2D. Each image is a view on a region of a loaded ARGB picture,
 * draw only records the call in the current PcScreen queue, and PcScreen.render later asks tinted
 * for the pixels to paint. Sub-images are regions of the region, so their offsets add up.
 */
package com.syrarix.engine.adapters.pc;

import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import com.syrarix.engine.adapters.Image2D;

/**
 * A region of a Java2D ARGB image. Draws queue into PcScreen.current.
 */
public class PcImage2D extends Image2D
{
  private final BufferedImage region;
  /**
   * The last tinted copy and its tint, remade when another tint is asked for.
   */
  private BufferedImage tinted;
  /**
   * tintR starts at -1, which no tint in 0..1 equals, so the first non-white tint always builds
   * the copy.
   */
  private float tintR = -1, tintG, tintB;

  public PcImage2D(BufferedImage image, int x, int y, int width, int height)
  {
    // BufferedImage.getSubimage shares the parent's pixels, so the glyphs and frames cut from one
    // sheet copy nothing.
    region = image.getSubimage(x, y, width, height);
  }

  public int getWidth()
  {
    return region.getWidth();
  }

  public int getHeight()
  {
    return region.getHeight();
  }

  public void draw(float x, float y, float offsetX, float offsetY, float rotation, float mirrorX, float mirrorY, float alpha,
      float scaleX, float scaleY, float z, float r, float g, float b, boolean flag)
  {
    // flag is not passed on; mirror is folded into the scale, so mirrorX -1 with scaleX 2 is
    // queued as scale -2.
    PcScreen.current.queue(this, x - offsetX, y - offsetY, rotation, scaleX * mirrorX, scaleY * mirrorY, alpha, z, r, g, b);
  }

  public Image2D getSubImage(int x, int y, int width, int height)
  {
    return new PcImage2D(region, x, y, width, height);
  }

  /**
   * The pixels multiplied by (r, g, b).
   */
  BufferedImage tinted(float r, float g, float b)
  {
    if(r == 1 && g == 1 && b == 1) return region;
    // Only one tinted copy is kept, so alternating two tints rebuilds it each time. Painting still
    // works because PcScreen paints each copy before it calls tinted for the next draw.
    if(r != tintR || g != tintG || b != tintB)
    {
      if(tinted == null) tinted = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
      new RescaleOp(new float[] {r, g, b, 1}, new float[4], null).filter(region, tinted);
      tintR = r;
      tintG = g;
      tintB = b;
    }
    return tinted;
  }
}
