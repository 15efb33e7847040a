/*
 * Offscreen picture for the PC platform. PcImage2D.draw records each draw here as the frame runs,
 * render paints the frame and empties the queue, and paintToWindow scales the result into the real
 * window. render must run after the frame's draws, and paintToWindow shows whatever render last
 * produced.
 */
package com.syrarix.engine.adapters.pc;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Comparator;

import com.syrarix.engine.adapters.StaticHolder;

/**
 * The game picture. PcImage2D draws queue here; render paints them sorted by z (higher in front,
 * equal z in call order) once per frame.
 */
public class PcScreen
{
  /**
   * The screen draws go to: the last one made.
   */
  public static PcScreen current;

  private static final Comparator<Draw> BY_Z = (a, b) -> Float.compare(a.z, b.z);

  private final BufferedImage picture;
  private final Graphics2D g;
  /**
   * Draw records are reused between frames and the array only grows, to count*2+256: the first
   * draw makes 256 slots and the next growth makes 768.
   */
  private Draw[] queue = new Draw[0];
  private int count;

  private static class Draw
  {
    PcImage2D image;
    float x, y, rotation, scaleX, scaleY, alpha, z, r, g, b;
  }

  public PcScreen(int width, int height)
  {
    picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    g = picture.createGraphics();
    current = this;
  }

  void queue(PcImage2D image, float x, float y, float rotation, float scaleX, float scaleY, float alpha, float z, float r, float g, float b)
  {
    if(count == queue.length)
    {
      queue = Arrays.copyOf(queue, count * 2 + 256);
      // New slots get their records up front, so queue fills them without allocating.
      for(int i=count;i<queue.length;i++) queue[i] = new Draw();
    }
    Draw d = queue[count++];
    d.image = image;
    d.x = x;
    d.y = y;
    d.rotation = rotation;
    d.scaleX = scaleX;
    d.scaleY = scaleY;
    d.alpha = alpha;
    d.z = z;
    d.r = r;
    d.g = g;
    d.b = b;
  }

  /**
   * Paints the queued draws on black, clears the queue and returns the picture.
   */
  public BufferedImage render()
  {
    g.setComposite(AlphaComposite.SrcOver);
    g.setColor(Color.BLACK);
    g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
    // A stable sort, so equal z stays in call order.
    Arrays.sort(queue, 0, count, BY_Z);
    AffineTransform identity = g.getTransform();
    for(int i=0;i<count;i++)
    {
      Draw d = queue[i];
      g.translate(d.x, d.y);
      g.rotate(Math.toRadians(d.rotation));
      g.scale(d.scaleX, d.scaleY);
      // This last translate puts the image centre on (x, y), so rotation and scale turn around the
      // centre.
      g.translate(-d.image.getWidth() / 2.0, -d.image.getHeight() / 2.0);
      // AlphaComposite rejects alpha outside 0..1, so it is clamped: 1.3 draws fully opaque.
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(1, d.alpha))));
      g.drawImage(d.image.tinted(d.r, d.g, d.b), 0, 0, null);
      // Restoring the base transform keeps the transforms of one draw from stacking onto the next.
      g.setTransform(identity);
      // Dropping the image reference means a record waiting for reuse does not hold on to a
      // picture.
      d.image = null;
    }
    count = 0;
    return picture;
  }

  /**
   * Shows the last rendered picture in a window of w x h as the PcResources settings say: turned
   * by screenRotation degrees (clockwise), fitted keeping its aspect or filling the window, and
   * with the wallpaper on, the borders show the picture itself stretched and darkened.
   */
  public void paintToWindow(Graphics2D window, int w, int h)
  {
    PcResources settings = (PcResources)StaticHolder.resources;
    int pw = picture.getWidth();
    int ph = picture.getHeight();
    boolean turned = settings.screenRotation == 90 || settings.screenRotation == 270;
    // Example: a 320x240 picture in an 800x600 window gives 2.5 by 2.5. Turned 90 degrees, the
    // picture's width spans the window's 600 height, giving 1.875 by 3.33, and keeping the aspect
    // uses 1.875 for both.
    double scaleX = (turned ? h : w) / (double)pw;
    double scaleY = (turned ? w : h) / (double)ph;
    if(!settings.fillWindow) scaleX = scaleY = Math.min(scaleX, scaleY);
    if(settings.wallPaper >= 0)
    {
      // With the wallpaper on, the stretched picture fills the window and the translucent black
      // fill darkens it; otherwise the fill is opaque black.
      window.drawImage(picture, 0, 0, w, h, null);
      window.setColor(new Color(0, 0, 0, 160));
    }
    else
    {
      window.setColor(Color.BLACK);
    }
    window.fillRect(0, 0, w, h);
    AffineTransform before = window.getTransform();
    window.translate(w / 2.0, h / 2.0);
    window.rotate(Math.toRadians(settings.screenRotation));
    window.scale(scaleX, scaleY);
    // Drawn at minus half its size after the centre translate, so the picture sits in the middle
    // of the window.
    window.drawImage(picture, -pw / 2, -ph / 2, null);
    window.setTransform(before);
  }
}
