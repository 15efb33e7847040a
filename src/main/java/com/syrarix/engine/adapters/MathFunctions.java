/*
 * Platform-neutral random numbers and degree-based sine and cosine; sin(90) gives 1 and cos(180)
 * gives -1, rounded to float.
 */
package com.syrarix.engine.adapters;

/**
 * Angles are degrees.
 */
public class MathFunctions
{
  /**
   * In [0, 1).
   */
  public double random()
  {
    return Math.random();
  }

  public float sin(float degrees)
  {
    return (float)Math.sin(Math.toRadians(degrees));
  }

  public float cos(float degrees)
  {
    return (float)Math.cos(Math.toRadians(degrees));
  }
}
