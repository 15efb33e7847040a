/*
 * A label that belongs to a focus group. Its outline colour depends on that group, so the group
 * reference is needed on every draw.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.EngineColor;

/**
 * A label that can take the focus of its group; fire presses it, which fires its action and
 * parameter. While focused its outline has the group's flash colour.
 */
public class WindowButton extends WindowComponent {

	public String action;
	public String parameter;
	SoundAdapter sound;
	private WindowsFocusGroupCollection group;

	public WindowButton(int x, int y, String text, Font font, EngineColor outline, String action, String parameter,
			SoundAdapter sound, WindowsFocusGroupCollection group) {
		super(x, y, text, font, outline);
		this.action = action;
		this.parameter = parameter;
		this.sound = sound;
		this.group = group;
	}

	protected EngineColor getOutline() {
		// When the group has no flash, a focused button keeps its own outline.
		return group.getFocused() == this && group.flash != null ? group.flash.getColor() : outline;
	}
}
