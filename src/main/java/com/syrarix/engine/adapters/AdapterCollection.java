/*
 * Carries the platform's Resources into the Engine constructor, which passes it on to every
 * collection that loads files.
 */
package com.syrarix.engine.adapters;

/**
 * What a platform hands the engine: its Resources (files, saves, parsing, window settings).
 */
public class AdapterCollection
{
  private Resources resources;

  public AdapterCollection(Resources resources)
  {
    this.resources = resources;
  }

  public Resources getResources()
  {
    return resources;
  }
}
