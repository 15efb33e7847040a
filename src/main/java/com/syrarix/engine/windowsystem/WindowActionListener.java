/*
 * Implementers receive three kinds of event: focus changes, presses with the pressing controller,
 * and the action string with its parameter.
 */
package com.syrarix.engine.windowsystem;

/**
 * Told by a WindowsFocusGroupCollection when the focus moves and when a button is pressed.
 */
public interface WindowActionListener {

	void gotFocused(WindowComponent component);

	void gotPressed(WindowButton component, int button, int controllerIndex);

	void actionFired(String action, String parameter, int controllerIndex);
}
