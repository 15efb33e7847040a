/*
 * Plain holder for a background layer's index, two-int position, color and alpha.
 */
package com.syrarix.engine.util;

public class BackgroundLayerData
{
  public int layerIndex;
  public int [] pos;
  public EngineColor color;
  public float alpha;
  
  public BackgroundLayerData()
  {
    color = new EngineColor();
    pos = new int[2];
  }
}
