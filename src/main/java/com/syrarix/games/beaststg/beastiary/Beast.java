/*
 * Holds one entry's data for BeastiaryManager, which reads the package-level fields directly. The
 * description is turned into coloured characters once, at construction. unlocked starts false
 * until an encounter or a load sets it.
 */
package com.syrarix.games.beaststg.beastiary;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;

/**
 * One bestiary entry. The preview runs script on an object of properties showing animation;
 * extraInteger tells apart entries that share their properties.
 */
public class Beast {

	String name;
	ColoredCharacterIntArray description;
	GameObjectProperties properties;
	Image2D icon;
	int animation;
	Script script;
	/**
	 * Compared only when several entries share the same properties object.
	 */
	int extraInteger;
	boolean unlocked;

	Beast(String name, String description, GameObjectProperties properties, Image2D icon, int animation, Script script, int extraInteger) {
		this.name = name;
		this.description = new ColorFormatedText(description).getColoredText();
		this.properties = properties;
		this.icon = icon;
		this.animation = animation;
		this.script = script;
		this.extraInteger = extraInteger;
	}

	public Image2D getIcon() {
		return icon;
	}

	public String getGameObjectPropertyName() {
		return properties.name;
	}

	public String getName() {
		return name;
	}
}
