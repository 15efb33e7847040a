/*
 * Lets the player choose which button fires and which bombs, on a three-row menu whose last row
 * confirms the choice and returns. The constructor loads the saved choices into both its own
 * fields and the Player. Then update edits them from input, and draw renders the current choice
 * for each row. Call activate before showing the menu, because it sets the window to return to and
 * resets the row.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.windowsystem.WindowComponent;

public class ControlConfigScreen
{
	public boolean active;
	
	/**
	 * fire and bomb hold button ids. Draw looks up buttonTexts through buttonMap with them, so
	 * each must be a button whose buttonMap entry is not -1.
	 */
	private int fire = 4; //shoot-button
	private int bomb = 8; //bomb-button
	
	private int[] buttonMap = new int[15];
	/**
	 * Glyph strings drawn with fontSpecial, one for each assignable button.
	 */
	private String[] buttonTexts = new String[7];

	/**
	 * 0 is the shoot row, 1 the bomb row and 2 the Back row; update keeps it within 0..2.
	 */
	int currentRow = 0;

	private Font font, font16h, fontSpecial;
	private Player player;
	private WindowComponent returnWindow;

	/**
	 * Colour for the highlighted row, advanced once per update frame while the menu is
	 * configuring.
	 */
	Flash selectColor = new Flash(1.0f, 0.0f, 1.0f);

	public ControlConfigScreen(Font font, Font font16h, Font fontSpecial, Player player)
	{
		this.font = font;
		this.font16h = font16h;
		this.player = player;
		this.fontSpecial = fontSpecial;
		
		for(int i = 0; i<15; i++)
		{
			buttonMap[i] = -1;
		}
		
		// button id -> index into buttonTexts; -1 means not assignable
		buttonMap[4] = 0;
		buttonMap[5] = 1;
		buttonMap[8] = 2;
		buttonMap[9] = 3;
		buttonMap[12] = 4;
		buttonMap[13] = 5;
		buttonMap[6] = 6;
		
		buttonTexts[0] = "01";
		buttonTexts[1] = "23";
		buttonTexts[2] = "45";
		buttonTexts[3] = "67";
		buttonTexts[4] = "lm";
		buttonTexts[5] = "jk";
		buttonTexts[6] = "no";
		
		String firesavedbutton = StaticHolder.resources.loadString("firebutton");
		String bombsavedbutton = StaticHolder.resources.loadString("bombbutton");
		
		
		int ifirebutton = StaticHolder.resources.parseIntFromString(firesavedbutton);
		// Only a parsed value above zero replaces the default; otherwise the default is written to
		// the player, so the field and the player start in agreement.
		if(ifirebutton > 0)
		{
			fire = ifirebutton;
			player.fireButton = ifirebutton;
		}
		else
		{
			player.fireButton = fire;
		}

		int ibombbutton = StaticHolder.resources.parseIntFromString(bombsavedbutton);
		if(ibombbutton > 0)
		{
			bomb = ibombbutton;
			player.bombButton = ibombbutton;
		}
		else
		{
			player.bombButton = bomb;
		}

	}
	
	public boolean update(WindowInputHelper input, Engine engine)
	{
		// True only on the frame the Back row is confirmed; every other frame returns false.
		boolean doneConfig = true;
		
		if(input.isPressedUnrepeated(1))
		{
			currentRow++;
			if(currentRow > 2) currentRow = 2;
		}

		if(input.isPressedUnrepeated(0))
		{
			currentRow--;
			if(currentRow < 0) currentRow = 0;
		}
		
		// Button 4 confirms only on row 2. On rows 0 and 1 it falls to the else branch and, being
		// mappable, is assigned like any other button.
		if((input.isPressedUnrepeated(4)) && currentRow == 2)
		{
			active = false;
			
			// Saves the choices as decimal strings under the same keys the constructor reads.
			StaticHolder.resources.saveString(fire+"", "firebutton");
			StaticHolder.resources.saveString(bomb+"", "bombbutton");
			
			engine.windowCollection.showWindow(returnWindow);
		}
		else
		{
			doneConfig = false;
			int changeButton = input.getFirstPressedUnrepeatButton();
			// Negative results and buttons whose map entry is -1 are ignored.
			if(changeButton >= 0 && buttonMap[changeButton] != -1)
			{
				// taking the other action's button leaves that action unassigned
				if(currentRow == 0)
				{
					player.fireButton = changeButton;
					if(bomb == changeButton)
					{
						// The displaced field becomes 6, whose buttonMap entry is 6, so draw still
						// finds a glyph while the player holds -1.
						bomb = 6;
						player.bombButton = -1;
					}
					fire = changeButton;
				}
				if(currentRow == 1)
				{
					player.bombButton = changeButton;
					if(fire == changeButton)
					{
						fire = 6;
						player.fireButton = -1;
					}
					bomb = changeButton;
				}
			}
			
			selectColor.update();
		}
		
		return doneConfig;
	}
	
	public void draw()
	{
		EngineColor selected = Font.BLACK;
		// Only the current row uses the flashing colour; the other rows are drawn black.
		if(currentRow == 0) selected = selectColor.getColor();
		
		
		font.drawText(70, 280, "Shoot: ", 3, selected, Font.WHITE);		
		// Example: fire 4 gives buttonMap[4] 0, so buttonTexts[0] is drawn at x 110.
		fontSpecial.drawText(110, 280, buttonTexts[buttonMap[fire]], 0, Font.BLACK, Font.WHITE);
		

		selected = Font.BLACK;
		if(currentRow == 1) selected = selectColor.getColor();

		font.drawText(70, 290, "Bomb: ", 3, selected, Font.WHITE);		
		fontSpecial.drawText(110, 290, buttonTexts[buttonMap[bomb]], 0, Font.BLACK, Font.WHITE);

		
		selected = Font.BLACK;
		if(currentRow == 2) selected = selectColor.getColor();
		font.drawText(80, 300, "Back", 3, selected, Font.WHITE);		
	}
	
	public void activate(WindowComponent returnWindow)
	{
		this.returnWindow = returnWindow;
		// Resetting the row makes each visit start on the shoot row.
		currentRow = 0;
		active = true;
	}
}
