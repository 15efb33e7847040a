/*
 * Builds windows, labels and buttons from rows of text and puts each into the collections passed
 * in. Rows are read in order and share running state. The latest font, outline colour and sound
 * apply to every later label or button, and each label or button joins the most recent window row.
 * Buttons also go into the focus group so keyboard navigation can reach them. Backgrounds and
 * colours must come before the rows that name them, because they are looked up as soon as their
 * row is read.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.font.FontCollection;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.PointsDiffInterpolator;

/**
 * Reads a .w2d file: one item a row, words separated by spaces, the text last (see README).
 * Rows starting with # and empty rows are skipped. When no window shows yet, the file's first
 * window is shown. animatedObjects and interpolations are taken for the games' calls; no item reads them.
 */
public class WindowLoader {

	private Resources resources;

	public WindowLoader(Resources resources) {
		this.resources = resources;
	}

	public void load(String file, WindowsFocusGroupCollection focus, WindowCollection windows, ImageCollection images,
			FontCollection fonts, GameObjectPropertiesCollection animatedObjects, PointsDiffInterpolator interpolations,
			BackgroundCollection backgrounds, SoundEffectCollection sounds) {
		// Each call gets a fresh ColorCollection of 10, so colours declared in one file are not
		// shared with other loads.
		load(file, focus, windows, images, fonts, animatedObjects, interpolations, backgrounds, sounds, new ColorCollection(10));
	}

	public void load(String file, WindowsFocusGroupCollection focus, WindowCollection windows, ImageCollection images,
			FontCollection fonts, GameObjectPropertiesCollection animatedObjects, PointsDiffInterpolator interpolations,
			BackgroundCollection backgrounds, SoundEffectCollection sounds, ColorCollection colors) {
		// These are the defaults until a font or sound row replaces them: font.png, a black
		// outline and no sound.
		Font font = fonts.getFont("font.png");
		EngineColor outline = Font.BLACK;
		SoundAdapter sound = null;
		WindowComponent window = null;
		WindowComponent first = null;
		String[] rows = resources.loadRows(file);
		for (int i = 0; i < rows.length; i++) {
			String row = rows[i];
			// A limit of 2 only separates the keyword. Each branch then splits again with its own
			// limit, so the last column keeps its spaces. For example, "label 4 8 Hello there"
			// split with limit 4 gives [label, 4, 8, Hello there].
			String[] c = columns(row, 2);
			if ("background".equals(c[0])) {
				c = columns(row, 3);
				backgrounds.add(c[1], new NinePatchBackground(images.getImage(c[2]), null, WindowComponent.Z));
			} else if ("color".equals(c[0])) {
				c = columns(row, 5);
				// Components 0..255 are scaled to 0..1, so "255 128 0" becomes 1.0, about 0.502
				// and 0.0.
				colors.add(c[1], new EngineColor(number(c[2]) / 255f, number(c[3]) / 255f, number(c[4]) / 255f));
			} else if ("font".equals(c[0])) {
				c = columns(row, 3);
				font = fonts.getFont(c[1]);
				// An unknown colour name falls back to black instead of leaving a null outline for
				// later labels.
				outline = colors.get(c[2]) != null ? colors.get(c[2]) : Font.BLACK;
			} else if ("sound".equals(c[0])) {
				// This reuses the two-column split, so the sound name is the second word. Buttons
				// built before any sound row get null, and the focus group then plays nothing when
				// one is pressed.
				sound = sounds.get(c[1]);
			} else if ("window".equals(c[0])) {
				c = columns(row, 8);
				window = new WindowComponent(c[1], number(c[2]), number(c[3]), number(c[4]), number(c[5]),
						backgrounds.get(c[6]), resources.parseFloatFromString(c[7]));
				windows.add(window);
				// Only the first window row is remembered, so it can be shown at the end.
				first = first == null ? window : first;
			} else if ("label".equals(c[0])) {
				c = columns(row, 4);
				// Label and button rows need an earlier window row, because window stays null
				// until then.
				window.add(new WindowComponent(number(c[1]), number(c[2]), c[3], font, outline));
			} else if ("button".equals(c[0])) {
				c = columns(row, 6);
				// The file gives x, y, action, parameter and text in that order, but the
				// constructor takes the text before the action and parameter.
				WindowButton button = new WindowButton(number(c[1]), number(c[2]), c[5], font, outline, c[3], c[4], sound, focus);
				window.add(button);
				focus.add(button);
			}
		}
		// If a window is already showing it is left alone, so loading a further file does not
		// switch screens.
		if (first != null && windows.getCurrentWindow() == null) {
			windows.showWindow(first);
		}
	}

	private String[] columns(String row, int n) {
		return row.trim().split(" +", n);
	}

	private int number(String s) {
		return resources.parseIntFromString(s);
	}
}
