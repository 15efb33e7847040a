/*
 * Keeps one flat list of the buttons of every window and a single focused button, and filters by
 * the showing window whenever it moves or fires. It registers itself with the WindowCollection
 * when constructed. update takes one input helper per controller. The listener hears focus
 * changes, then a press followed by the button's action.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.Flash;

/**
 * The buttons of a game's windows. Up (0) and down (1) move the focus between the buttons of the
 * showing window, wrapping around; fire (4) presses the focused one.
 */
public class WindowsFocusGroupCollection {

	private WindowButton[] buttons;
	private int numButtons;
	private WindowButton focused;
	Flash flash;
	private WindowActionListener listener;
	private WindowCollection windows;

	public WindowsFocusGroupCollection(int capacity, WindowActionListener listener, WindowCollection windows) {
		buttons = new WindowButton[capacity];
		this.listener = listener;
		this.windows = windows;
		windows.addFocusGroup(this);
	}

	public void add(WindowButton button) {
		// Capacity is fixed at construction, and adding past it throws
		// ArrayIndexOutOfBoundsException.
		buttons[numButtons++] = button;
	}

	public WindowButton getFocused() {
		return focused;
	}

	/** Focuses the first button of the showing window. */
	public void focusFirst() {
		for (int i = 0; i < numButtons; i++) {
			if (buttons[i].window == windows.getCurrentWindow()) {
				focus(buttons[i]);
				return;
			}
		}
	}

	public void setFocusFlashForAll(Flash flash) {
		this.flash = flash;
	}

	void update(WindowInputHelper[] inputs) {
		if (flash != null) {
			flash.update();
		}
		for (int c = 0; c < inputs.length; c++) {
			if (inputs[c].isPressedUnrepeated(0)) {
				move(-1);
			} else if (inputs[c].isPressedUnrepeated(1)) {
				move(1);
			} else if (inputs[c].isPressedUnrepeated(4) && focused != null && focused.window == windows.getCurrentWindow()) {
				if (focused.sound != null) {
					focused.sound.play(1, false);
				}
				listener.gotPressed(focused, 4, c);
				listener.actionFired(focused.action, focused.parameter, c);
			}
		}
	}

	private void move(int dir) {
		// With no focused button, moving down starts from -1, so the first button tried is index
		// 0. Moving up starts from 0, so it wraps to the last button.
		int start = -1;
		for (int i = 0; i < numButtons; i++) {
			if (buttons[i] == focused) {
				start = i;
			}
		}
		if (start == -1 && dir < 0) {
			start = 0;
		}
		for (int n = 1; n <= numButtons; n++) {
			// Adding 2 * numButtons keeps the value non-negative before the modulo. For example,
			// with 4 buttons, start 0 and dir -1 gives (0 - 1 + 8) % 4 = 3. With no buttons the
			// loop never runs, so nothing is divided by zero.
			WindowButton b = buttons[(start + dir * n + numButtons * 2) % numButtons];
			if (b.window == windows.getCurrentWindow()) {
				focus(b);
				return;
			}
		}
	}

	private void focus(WindowButton button) {
		focused = button;
		listener.gotFocused(button);
	}
}
