// STAND-IN for the sound device: keeps play, loop, pause, stop and volume state and makes no sound.
package com.syrarix.engine.adapters.pc;

import com.syrarix.engine.adapters.SoundAdapter;

public class PcSound extends SoundAdapter
{
  public float playVolume;
  public float volume = 1;
  public boolean loop;
  public boolean playing;
  public boolean paused;

  public void play(float volume, boolean loop)
  {
    playVolume = volume;
    this.loop = loop;
    playing = true;
    paused = false;
  }

  public void pause()
  {
    paused = playing;
    playing = false;
  }

  public void stop()
  {
    playing = false;
    paused = false;
  }

  public void setVolume(float volume)
  {
    this.volume = volume;
  }

  public boolean isPlaying()
  {
    return playing;
  }
}
