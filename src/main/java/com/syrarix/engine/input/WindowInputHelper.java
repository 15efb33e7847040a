/*
 * Keeps the raw button state written by the platform and a snapshot, taken each frame, of which
 * buttons were newly pressed. Both queries pass the requested button through the controller
 * rotation first, so the game asks for logical directions.
 */
package com.syrarix.engine.input;

/**
 * One controller's buttons 0..15 (0 up, 1 down, 2 left, 3 right, 4 fire/confirm, 6 start ...). The
 * platform calls setButton as buttons change, the engine calls update once at the start of every
 * frame.
 */
public class WindowInputHelper
{
  public static final int BUTTONS = 16;
  /**
   * The direction buttons in clockwise order: up, right, down, left.
   */
  private static final int[] CLOCKWISE = {0, 3, 1, 2};

  private boolean[] down = new boolean[BUTTONS];
  private boolean[] pressedSinceUpdate = new boolean[BUTTONS];
  private boolean[] unrepeated = new boolean[BUTTONS];
  private int rotation;

  public synchronized void setButton(int button, boolean isDown)
  {
    // Only a change from up to down counts as a press, so repeated down events while the button is
    // held do not make it unrepeated again.
    if(isDown && !down[button]) pressedSinceUpdate[button] = true;
    down[button] = isDown;
  }

  /**
   * A button pressed since the last update is "unrepeated" for exactly this frame, even if it was
   * already released.
   */
  public synchronized void update()
  {
    for(int i=0;i<BUTTONS;i++)
    {
      // Moving the latch into unrepeated and then clearing it keeps each press visible for exactly
      // one update cycle.
      unrepeated[i] = pressedSinceUpdate[i];
      pressedSinceUpdate[i] = false;
    }
  }

  public boolean isPressed(int button)
  {
    return down[physical(button)];
  }

  public boolean isPressedUnrepeated(int button)
  {
    return unrepeated[physical(button)];
  }

  /**
   * The lowest button that is unrepeated this frame, -1 if none.
   */
  public int getFirstPressedUnrepeatButton()
  {
    // Scans logical buttons, so under a rotation the index returned is the direction the game
    // means, not the physical button.
    for(int i=0;i<BUTTONS;i++)
    {
      if(isPressedUnrepeated(i)) return i;
    }
    return -1;
  }

  /**
   * Quarter turns (1 = 90, 3 = 270 degrees), the same way the screen is turned by
   * Resources.setScreenRotation: with 1 the picture's up is on the right, so the right button
   * means up.
   */
  public void setControllerRotation(int rotation)
  {
    this.rotation = rotation;
  }

  private int physical(int button)
  {
    for(int i=0;i<4;i++)
    {
      // Example with rotation 1: up is index 0 and CLOCKWISE[1] is 3, so up reads the right
      // button. The & 3 also wraps negative rotations, so -1 maps up to left. Buttons 4 and above
      // fall through unchanged.
      if(CLOCKWISE[i] == button) return CLOCKWISE[(i + rotation) & 3];
    }
    return button;
  }
}
