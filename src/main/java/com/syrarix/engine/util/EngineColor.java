/*
 * Plain mutable RGB. Texts keep references to it, so changing a field recolours every text using
 * it.
 */
package com.syrarix.engine.util;

/**
 * Colour channels 0..1; a new one is white.
 */
public class EngineColor
{
  public float r = 1, g = 1, b = 1;

  public EngineColor()
  {
  }

  public EngineColor(float r, float g, float b)
  {
    this.r = r;
    this.g = g;
    this.b = b;
  }
}
