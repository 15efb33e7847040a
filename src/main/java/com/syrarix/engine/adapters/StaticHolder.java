/*
 * The slots stay null until the platform fills them, so anything reading them, such as Font
 * through stringFunctions, must run after that.
 */
package com.syrarix.engine.adapters;

/**
 * Platform services reached from anywhere. The platform assigns them at start (PcPlatform.install).
 */
public class StaticHolder
{
  public static MathFunctions math;
  public static StringFunctions stringFunctions;
  public static Resources resources;
}
