/*
 * Screen transition built from a grid of tiles. The tiles cycle through five images in the pattern
 * empty, filled, empty-outside, filled, empty. transitionIn must be called first because it sets
 * the listener and the duration. update counts time down each tick. In mode 0, draw fills rows
 * from the top as time runs out. At zero the listener is told and transitionOut restarts the
 * countdown in mode 1, where draw slides alternate rows apart sideways. When that second countdown
 * ends, update returns true.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;

public class FadeBrickTransition implements Transition
{

  private Image2D[] images;
  private int time;
  private int initTime = 0;
  private int mode;
  private int iw, ih;
  private float z;
  int w;
  int h;
  private int screenWidth;
  TransitionListener listener;

  public FadeBrickTransition(Image2D filledImage,
      Image2D emptyImage, 
      Image2D emptyOutside, 
      int screenWidth, int screenHeight, float z)
  {
    images = new Image2D[5];
    images[0] = emptyImage;
    images[1] = filledImage;
    images[2] = emptyOutside;
    images[3] = filledImage;
    images[4] = emptyImage;
    iw = filledImage.getWidth();
    ih = filledImage.getHeight();
    this.z = z;

    this.screenWidth = screenWidth;
    // The integer division gives the number of whole tiles that fit on the screen; for example, an
    // 800-pixel width with 64-pixel tiles gives 12 columns.
    w = screenWidth / filledImage.getWidth();
    h = screenHeight / filledImage.getHeight();
  }

  public void transitionIn(int time, TransitionListener listener)
  {
    this.listener = listener;
    this.time = time;
    this.initTime = time;
    mode = 0;
  }

  public void transitionOut()
  {
    time = initTime;
    mode = 1;
  }

  public boolean update(Engine engine)
  {
    time--;
    // This is reached twice: in mode 0 it switches to mode 1, and in mode 1 it reports that the
    // transition has finished.
    if (time == 0)
    {
      if (mode == 0)
      {
        listener.transitionInDone(this, engine);
        transitionOut();
      }
      else
      {

        return true;
      }
    }

    return false;
  }

  public void draw()
  {
    int i=0;
    if (mode == 0)
    {

      // This is the revealed fraction of rows. For example, with h=10, initTime=60 and time=30,
      // newH is 5 and rows 0 to 5 are drawn.
      float newH = h * (1-(float) time / initTime);
      for (int y = 0; y < (int) newH+1; y++)
      {
        for (int x = 0; x < w; x++)
        {
          // i counts the tiles drawn so far, and adding y shifts the five-image cycle on each row.
          images[(i + y) % 5].draw(iw * x, ih * y, -iw / 2, -ih / 2, 0f, 1, 1, 1f, 1f, 1f, z, 1, 1, 1, false);
          i++;
        }
      }
    }
    else if (mode == 1)
    {

      for (int y = 0; y < h; y++)
      {
        for (int x = 0; x < w; x++)
        {
          // This is the offset grown so far, from 0 up to the full screen width; even rows move
          // left and odd rows move right.
          float xx = screenWidth *  (1-(float) time / initTime);
          if(y%2==0) xx *=-1;
          images[(i + y) % 5].draw(iw * x + xx, ih * y, -iw / 2, -ih / 2, 0f, 1, 1, 1f, 1f, 1f, z, 1, 1,1, false);
          i++;
        }
      }
    }
    
  }
}
