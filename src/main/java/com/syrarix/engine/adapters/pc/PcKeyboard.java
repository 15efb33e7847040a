/*
 * Key listener that turns key presses and releases into button states on one WindowInputHelper,
 * which Engine.frame then polls through update.
 */
package com.syrarix.engine.adapters.pc;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import com.syrarix.engine.input.WindowInputHelper;

/**
 * The keyboard is controller 0:
 * arrows = 0 up, 1 down, 2 left, 3 right; Z or Space = 4 fire/confirm; X = 5; Enter = 6 start;
 * C = 8; V = 9; A = 12; S = 13.
 */
public class PcKeyboard extends KeyAdapter
{
  private final WindowInputHelper input;

  public PcKeyboard(WindowInputHelper input)
  {
    this.input = input;
  }

  private static int button(int keyCode)
  {
    // Buttons 7, 10 and 11 have no key. Z and Space both drive button 4, so releasing either one
    // clears it even while the other is still held.
    switch(keyCode)
    {
      case KeyEvent.VK_UP: return 0;
      case KeyEvent.VK_DOWN: return 1;
      case KeyEvent.VK_LEFT: return 2;
      case KeyEvent.VK_RIGHT: return 3;
      case KeyEvent.VK_Z:
      case KeyEvent.VK_SPACE: return 4;
      case KeyEvent.VK_X: return 5;
      case KeyEvent.VK_ENTER: return 6;
      case KeyEvent.VK_C: return 8;
      case KeyEvent.VK_V: return 9;
      case KeyEvent.VK_A: return 12;
      case KeyEvent.VK_S: return 13;
      default: return -1;
    }
  }

  public void keyPressed(KeyEvent e)
  {
    // Keys outside the map give -1 and are ignored; held-key repeats just set the same button
    // again.
    int b = button(e.getKeyCode());
    if(b >= 0) input.setButton(b, true);
  }

  public void keyReleased(KeyEvent e)
  {
    int b = button(e.getKeyCode());
    if(b >= 0) input.setButton(b, false);
  }
}
