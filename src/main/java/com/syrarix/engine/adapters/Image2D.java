/*
 * Abstract drawable picture that each platform implements; fonts, objects and effects only call
 * draw and getSubImage, and the platform decides when the queued draws reach the screen. On the PC
 * platform PcImage2D implements it and PcScreen paints the queued draws.
 */
package com.syrarix.engine.adapters;

/**
 * A picture the platform can draw. Draws are queued and painted once per frame, sorted by z.
 */
public abstract class Image2D
{
  public abstract int getWidth();

  public abstract int getHeight();

  /**
   * Queues a draw. The image centre lands at (x - offsetX, y - offsetY) in game-screen pixels; it is
   * rotated by rotation degrees and scaled by scale times mirror (+1/-1) around that centre. Higher z
   * is in front, equal z in call order. r, g, b multiply the pixels. flag is false at every call
   * site; the PC platform draws the same either way.
   */
  public abstract void draw(float x, float y, float offsetX, float offsetY, float rotation, float mirrorX, float mirrorY, float alpha,
      float scaleX, float scaleY, float z, float r, float g, float b, boolean flag);

  /**
   * A view on a region of this image (font cells, animation frames).
   */
  public abstract Image2D getSubImage(int x, int y, int width, int height);
}
