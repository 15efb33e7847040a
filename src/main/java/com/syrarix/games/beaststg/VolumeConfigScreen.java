/*
 * The owner drives and draws this screen while active is true. activate resets to the first row
 * and remembers where to return to. update reads one controller each frame, and draw renders the
 * three rows. Volumes are held as integer steps, are handed to the engine as fractions on every
 * change, and are saved only when Back is fired.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.windowsystem.WindowComponent;

/**
 * Volume settings: rows Sound, Music and Back. Left and right change a volume in steps of 0..10 and
 * play the sample; fire on Back saves both and returns to the window the screen was opened from.
 */
public class VolumeConfigScreen
{
	public boolean active;

	private int[] volumes = {10, 10};
	private String[] rowTexts = {"Sound: ", "Music: "};
	/**
	 * The strings "0".."10" are built once, so draw can index them by volume.
	 */
	private String[] valueTexts = new String[11];
	private int currentRow = 0;
	private Font font;
	private SoundAdapter pickupSfx;
	private WindowComponent returnWindow;
	private Flash selectColor = new Flash(1.0f, 0.0f, 1.0f);

	public VolumeConfigScreen(Font font, SoundAdapter pickupSfx)
	{
		this.font = font;
		this.pickupSfx = pickupSfx;
		for (int i = 0; i < valueTexts.length; i++)
		{
			valueTexts[i] = "" + i;
		}
		// A saved volume replaces the default of 10.
		for (int i = 0; i < 2; i++)
		{
			String saved = StaticHolder.resources.loadString(i == 0 ? "soundvolume" : "musicvolume");
			// Saved values must lie in 0..10, because draw indexes valueTexts with them.
			if (saved != null) volumes[i] = StaticHolder.resources.parseIntFromString(saved);
		}
	}

	public void update(WindowInputHelper input, Engine engine)
	{
		// The row moves between 0 and 2 without wrapping.
		if (input.isPressedUnrepeated(1) && currentRow < 2) currentRow++;
		if (input.isPressedUnrepeated(0) && currentRow > 0) currentRow--;

		// Row 2 only reacts to fire. Left (2) and right (3) are read only on rows 0 and 1, so
		// volumes is never indexed with 2.
		if (currentRow == 2)
		{
			if (input.isPressedUnrepeated(4))
			{
				active = false;
				StaticHolder.resources.saveString(volumes[0]+"", "soundvolume");
				StaticHolder.resources.saveString(volumes[1]+"", "musicvolume");
				engine.windowCollection.showWindow(returnWindow);
			}
		}
		else if (input.isPressedUnrepeated(2) && volumes[currentRow] > 0)
		{
			volumes[currentRow]--;
			apply(engine);
			pickupSfx.play(1, false);
		}
		else if (input.isPressedUnrepeated(3) && volumes[currentRow] < 10)
		{
			volumes[currentRow]++;
			apply(engine);
			pickupSfx.play(1, false);
		}
		selectColor.update();
	}

	/**
	 * Hands both volumes to the engine's collections; BeastSTG calls it once at start for the
	 * saved ones.
	 */
	public void apply(Engine engine)
	{
		// Steps are divided by 10, so step 7 becomes 0.7.
		engine.soundEffectCollection.setVolume(volumes[0] / 10f);
		engine.musicCollection.setVolume(volumes[1] / 10f);
	}

	public void draw()
	{
		for (int i = 0; i < 3; i++)
		{
			// The current row takes the flashing colour, and the others are black.
			EngineColor selected = currentRow == i ? selectColor.getColor() : Font.BLACK;
			if (i == 2)
			{
				font.drawText(80, 300, "Back", 3, selected, Font.WHITE);
			}
			else
			{
				font.drawText(70, 280 + i*10, rowTexts[i], 3, selected, Font.WHITE);
				font.drawText(120, 280 + i*10, valueTexts[volumes[i]], 3, selected, Font.WHITE);
			}
		}
	}

	public void activate(WindowComponent returnWindow)
	{
		this.returnWindow = returnWindow;
		currentRow = 0;
		active = true;
	}
}
