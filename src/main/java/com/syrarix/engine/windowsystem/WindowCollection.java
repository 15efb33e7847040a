/*
 * Holds every window and every focus group, with one current window or none. Update passes input
 * to all focus groups, but it does nothing while no window shows and skips the frame in which a
 * window was shown. Capacities are fixed, and exceeding them throws
 * ArrayIndexOutOfBoundsException.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.input.WindowInputHelper;

/**
 * All windows of a game; at most one shows. A window takes input from the frame after the one it
 * was shown in.
 */
public class WindowCollection {

	private static final int MAX_WINDOWS = 20;
	private static final int MAX_FOCUS_GROUPS = 4;
	private WindowComponent[] windows = new WindowComponent[MAX_WINDOWS];
	private int numWindows;
	private WindowsFocusGroupCollection[] focusGroups = new WindowsFocusGroupCollection[MAX_FOCUS_GROUPS];
	private int numFocusGroups;
	private WindowComponent current;
	private boolean justShown;
	private EngineCallback game;

	public WindowCollection(EngineCallback game) {
		this.game = game;
	}

	public void add(WindowComponent window) {
		windows[numWindows++] = window;
	}

	void addFocusGroup(WindowsFocusGroupCollection focusGroup) {
		focusGroups[numFocusGroups++] = focusGroup;
	}

	/** The window of that name, "" (or any unknown name) for none. */
	public void showWindow(String name, boolean focusFirst) {
		WindowComponent window = null;
		for (int i = 0; i < numWindows; i++) {
			// Every window is compared, so with a duplicate name the last one added is chosen.
			if (windows[i].name.equals(name)) {
				window = windows[i];
			}
		}
		showWindow(window);
		if (focusFirst) {
			for (int i = 0; i < numFocusGroups; i++) {
				// Resets every focus group, not just those of this window.
				focusGroups[i].focusFirst();
			}
		}
	}

	/** Shows the window keeping the focus where it was. */
	public void showWindow(WindowComponent window) {
		current = window;
		// Makes the next update return early, so input from the frame that opened the window
		// cannot act on it.
		justShown = true;
		if (window != null) {
			// Re-asks the game for its "${...}" texts each time the window is shown.
			window.refreshTexts(game);
		}
	}

	public WindowComponent getCurrentWindow() {
		return current;
	}

	public void moveTopWindows(int dx, int dy) {
		for (int i = 0; i < numWindows; i++) {
			// Labels and buttons are placed relative to their window, so they move with it.
			windows[i].x += dx;
			windows[i].y += dy;
		}
	}

	public void update(WindowInputHelper[] inputs) {
		if (current == null || justShown) {
			// Cleared even when no window shows, so a later show sets it afresh.
			justShown = false;
			return;
		}
		for (int i = 0; i < numFocusGroups; i++) {
			focusGroups[i].update(inputs);
		}
	}

	public void draw() {
		if (current != null) {
			current.draw();
		}
	}
}
