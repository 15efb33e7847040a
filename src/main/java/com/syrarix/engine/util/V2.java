/*
 * A mutable 2D vector whose methods change it in place. Only init(float, float) returns this, for
 * chaining.
 */
package com.syrarix.engine.util;

/**
 * 2D vector. Angles are degrees.
 */
public class V2
{
  public float x, y;

  public V2()
  {
  }

  public V2(float x, float y)
  {
    this.x = x;
    this.y = y;
  }

  public V2 init(float x, float y)
  {
    this.x = x;
    this.y = y;
    return this;
  }

  public void init(V2 other)
  {
    x = other.x;
    y = other.y;
  }

  public void add(V2 o)
  {
    x += o.x;
    y += o.y;
  }

  public void sub(V2 o)
  {
    x -= o.x;
    y -= o.y;
  }

  public void mul(float f)
  {
    x *= f;
    y *= f;
  }

  /**
   * this = a - b.
   */
  public void set(V2 a, V2 b)
  {
    x = a.x - b.x;
    y = a.y - b.y;
  }

  public float size()
  {
    // Euclidean length: (3,4) gives 5.
    return (float)Math.sqrt(x * x + y * y);
  }

  /**
   * Standard rotation; with y pointing down the screen a positive angle turns clockwise.
   */
  public void rotate(float degrees)
  {
    double a = Math.toRadians(degrees);
    float c = (float)Math.cos(a);
    float s = (float)Math.sin(a);
    // nx keeps the new x aside because the y line still needs the old x. Rotating (1,0) by 90
    // degrees gives about (0,1).
    float nx = x * c - y * s;
    y = x * s + y * c;
    x = nx;
  }
}
