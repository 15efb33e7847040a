/*
 * Abstract playable sound from Resources.loadSound; SoundEffectCollection sets its volume once at
 * load and again whenever the collection volume changes.
 */
package com.syrarix.engine.adapters;

public abstract class SoundAdapter
{
  /**
   * volume 0..1 is multiplied by the volume given to setVolume.
   */
  public abstract void play(float volume, boolean loop);

  public abstract void pause();

  public abstract void stop();

  public abstract void setVolume(float volume);

  public abstract boolean isPlaying();
}
