/*
 * Checks per-frame button state. A press is reported as unrepeated for exactly the one update
 * after it happens, even if the button was already released, and controller rotation remaps
 * direction buttons.
 */
package com.syrarix.engine.input;

import static org.junit.Assert.*;

import org.junit.Test;

public class WindowInputHelperTest
{
  private WindowInputHelper h = new WindowInputHelper();

  @Test
  public void aPressIsUnrepeatedForExactlyOneFrameEvenIfReleased()
  {
    // Returns -1 before anything is pressed.
    assertEquals(-1, h.getFirstPressedUnrepeatButton());
    // Button 8 is pressed and released before the update; it still counts as unrepeated but not as
    // held.
    h.setButton(8, true);
    h.setButton(8, false);
    h.setButton(4, true);
    h.update();
    assertEquals(4, h.getFirstPressedUnrepeatButton());
    assertTrue(h.isPressedUnrepeated(8));
    assertFalse(h.isPressed(8));
    // Holding 4 across a second update keeps it pressed but no longer unrepeated.
    h.setButton(4, true);
    h.update();
    assertTrue(h.isPressed(4));
    assertFalse(h.isPressedUnrepeated(4));
  }

  @Test
  public void controllerRotationTurnsOnlyTheDirections()
  {
    h.setButton(3, true);
    h.setButton(4, true);
    // With rotation 1 held button 3 reads as 0 and button 4 is unchanged; rotation 3 makes 3 read
    // as 1.
    h.setControllerRotation(1);
    assertTrue(h.isPressed(0));
    assertFalse(h.isPressed(3));
    assertTrue(h.isPressed(4));
    h.setControllerRotation(3);
    assertTrue(h.isPressed(1));
  }
}
