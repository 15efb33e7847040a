/*
 * Turns one line of script text into a command, a target property and a value, by substring
 * matching against two fixed lookup tables built in the constructor. translate takes each row
 * through getCommand, then getValue, then getProperty, which receives that value, and finally lets
 * the command prepare itself with the pair. All matching is first-hit in table order, so the order
 * of entries decides which name wins when one name is contained in another.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.commands.Add;
import com.syrarix.engine.script.commands.AddRandom;
import com.syrarix.engine.script.commands.BlockEnd;
import com.syrarix.engine.script.commands.BlockStart;
import com.syrarix.engine.script.commands.DebugPrinter;
import com.syrarix.engine.script.commands.Frame;
import com.syrarix.engine.script.commands.IfDistanceToLess;
import com.syrarix.engine.script.commands.IfEquals;
import com.syrarix.engine.script.commands.IfGreater;
import com.syrarix.engine.script.commands.IfLess;
import com.syrarix.engine.script.commands.Loop;
import com.syrarix.engine.script.commands.Multiplicate;
import com.syrarix.engine.script.commands.PlaySound;
import com.syrarix.engine.script.commands.Remove;
import com.syrarix.engine.script.commands.Set;
import com.syrarix.engine.script.commands.ShowWindow;
import com.syrarix.engine.script.commands.Sub;
import com.syrarix.engine.script.commands.WhileEquals;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.Value;
import com.syrarix.engine.script.util.ValueAsProperty;
import com.syrarix.engine.script.util.ValueInterface;
import com.syrarix.engine.windowsystem.WindowCollection;

public class CommandMapper {

	/**
	 * Known property names, shared statically, so each new mapper rebuilds the same table; a
	 * longer name is listed before any shorter name it contains (world_pos_x before pos_x,
	 * forced_jump before jump, shadow_x before shadow, bkg_collision before collision) because
	 * getProperty takes the first contained name.
	 */
	public static String[] properties;
	/**
	 * Equals the 46 names written in the constructor; getProperty loops up to this count.
	 */
	public static int propertiesLength = 46;

	/**
	 * Command keyword table scanned in order by getCommand; add_random sits before add so a row
	 * containing add_random is not taken as add.
	 */
	public StringCommand[] scriptCommands;
	Resources resources;
	GameObjectManager gameObjectManager;

	public CommandMapper(Resources resources, SoundEffectCollection sounds, WindowCollection windowCollection, GameObjectManager gameObjectManager){
		int i = 0;
		properties = new String[propertiesLength];
		properties[i++] = "world_pos_x";
		properties[i++] = "world_pos_y";
		properties[i++] = "speed";
		properties[i++] = "facing";
		properties[i++] = "direction";
		properties[i++] = "aim";
		properties[i++] = "animation_mirror_x";
		properties[i++] = "animation_mirror_y";
		properties[i++] = "animation";
		properties[i++] = "forced_jump";
		properties[i++] = "jump";
		properties[i++] = "drop";
		properties[i++] = "event_0";
		properties[i++] = "event_1";
		properties[i++] = "event_2";
		properties[i++] = "event_3";
		properties[i++] = "event_4";
		properties[i++] = "camera_move";
		properties[i++] = "gravity";
		properties[i++] = "var_0";
		properties[i++] = "var_1";
		properties[i++] = "var_2";
		properties[i++] = "var_3";
		properties[i++] = "var_4";
		properties[i++] = "pos_z";
		properties[i++] = "inside_screen";
		properties[i++] = "camera_x"; 
		properties[i++] = "camera_y";
		properties[i++] = "bkg_collision";
		properties[i++] = "main_x"; 
		properties[i++] = "main_y"; 
		properties[i++] = "relative_screen";
		properties[i++] = "alpha";
		properties[i++] = "main_1";
		properties[i++] = "main_2";
		properties[i++] = "main_any";
		properties[i++] = "main_closest";
		properties[i++] = "scale";
		properties[i++] = "shadow_x";
		properties[i++] = "shadow_y";
		properties[i++] = "shadow";
		properties[i++] = "bullet_pattern";
		properties[i++] = "pos_x";
		properties[i++] = "pos_y";
		properties[i++] = "extra_integer";
		properties[i++] = "collision";
		
		i = 0;
		scriptCommands = new StringCommand[18];
		this.resources = resources;
		this.gameObjectManager = gameObjectManager;
		scriptCommands[i++] = new StringCommand("add_random", new AddRandom());
		scriptCommands[i++] = new StringCommand("set", new Set());
		scriptCommands[i++] = new StringCommand("add", new Add());
		scriptCommands[i++] = new StringCommand("sub", new Sub());
		scriptCommands[i++] = new StringCommand("frame", new Frame());
		scriptCommands[i++] = new StringCommand("loop", new Loop());
		scriptCommands[i++] = new StringCommand("{", new BlockStart());
		scriptCommands[i++] = new StringCommand("}", new BlockEnd());
		scriptCommands[i++] = new StringCommand("remove", new Remove());
		scriptCommands[i++] = new StringCommand("while_equals", new WhileEquals());
		scriptCommands[i++] = new StringCommand("if_equals", new IfEquals());
		scriptCommands[i++] = new StringCommand("if_greater", new IfGreater());
		scriptCommands[i++] = new StringCommand("if_less", new IfLess());
		scriptCommands[i++] = new StringCommand("if_distance_less", new IfDistanceToLess());
		scriptCommands[i++] = new StringCommand("mul", new Multiplicate());
		scriptCommands[i++] = new StringCommand("play_sound", new PlaySound(sounds)); 
		scriptCommands[i++] = new StringCommand("show_window", new ShowWindow(windowCollection)); 
		scriptCommands[i++] = new StringCommand("print", new DebugPrinter()); 
	}

	/**
	 * The value is resolved before the property because getProperty binds it into the Property;
	 * with no matching keyword, the command stays null, an error is printed and the partly filled
	 * result is still returned.
	 */
	public CommandPropertyValue translate(String row){
		CommandPropertyValue cpv = new CommandPropertyValue();
		cpv.command = getCommand(row);
		cpv.value = getValue(row);
		cpv.property = getProperty(row, cpv.value);
		if(cpv.command != null){
			cpv.command.prepare(cpv.property, cpv.value);
		}else{
			System.out.println("ERROR: SCRIPT PARSE ERROR!!!");
		}
		return cpv;
	}

	/**
	 * A numeric tail from the last space becomes a constant Value, e.g. "set speed 2" gives 2;
	 * otherwise the value is read from a property named by the third column, or by the whole row
	 * when there are not exactly three columns.
	 */
	private ValueInterface getValue(String row){
		Value value;
		int position = StaticHolder.stringFunctions.getLastIndexOf(" ", row);
		if(position != -1){
			String temp = StaticHolder.stringFunctions.getSubstring(position, row);
			float tmp = resources.parseFloatFromString(temp);
			if(!resources.wasParseError()){
				value = new Value(tmp);
				return value;
			}
		}
		
		//value was not with space format, try if equals format
		String temp = row;
		String[] temparray = StaticHolder.stringFunctions.split(temp, " ");
		// Any other column count falls back to treating the entire row text as the property name,
		// starting from 0.
		if(temparray.length != 3){//no 3 columns, well at least we tried
			ValueAsProperty val = new ValueAsProperty(new Property(temp, new Value(0), gameObjectManager));
			return val;
		}else{ //three columns, might be successful
			temp = temparray[2];
			ValueAsProperty val = new ValueAsProperty(new Property(temp, new Value(0), gameObjectManager));
			return val;
		}
	}

	/**
	 * With three columns and a known name found inside the second column, the canonical table name
	 * is used, e.g. "set speed 2" yields speed bound to the value 2.
	 */
	private Property getProperty(String row, ValueInterface value){
		String temp = row;
		String temparray[] = StaticHolder.stringFunctions.split(temp, " ");
		for(int i = 0; i < propertiesLength; i++){
			if(StaticHolder.stringFunctions.contains(row, properties[i])){
				if(temparray.length == 3){
					String column = StaticHolder.stringFunctions.split(temp, " ")[1];
					if(StaticHolder.stringFunctions.contains(column, properties[i])){
						Property property = new Property(properties[i], value, gameObjectManager);				
						return property;
					}				
				}	
			}
		}
		
		// No known name matched: the second column is used verbatim with three columns, with two
		// columns it goes to the single-argument constructor, and any other row gets an empty name
		// with a null value.
		if(temparray.length == 3){
			Property property = new Property(temparray[1], value, gameObjectManager);				
			return property;
		}else if(temparray.length == 2){
			Property property = new Property(temparray[1]);
			return property;
		}
		
		Property property = new Property("", null, gameObjectManager);				
		return property;
	}

	/**
	 * Substring test, not an exact word match, so the first entry whose keyword occurs anywhere in
	 * the row is returned.
	 */
	private ScriptCommand getCommand(String row){
		for(int i = 0; i < scriptCommands.length; i++){
			if(StaticHolder.stringFunctions.contains(row, scriptCommands[i].commandName)){
				return scriptCommands[i].command;
			}	
		}
		return null;
	}
}
