/*
 * The state between a stage and the next interlude, driven by the "shop" window's button
 * parameters. Each item name maps by index to a pickup animation and a price, and a purchase is
 * paid from player.coins and handed to Player.give, so it follows the same rules as a pickup. A
 * refused purchase shows a message for MESSAGE_TIME updates. "shop_done" hides the window and
 * moves on to the interlude.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ZSortStrategyBasedOnY;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.Zombie;

/**
 * Shop after a stage: the shop window's buttons buy with the coins what the pickups give; "done"
 * goes on to the next stage's interlude.
 */
public class ZombieStateShop implements State {

	/**
	 * ITEMS, ITEM_PICKUPS and PRICES are parallel: index i names, gives and prices the same item.
	 */
	private static final String[] ITEMS = {"buy_pistol", "buy_uzi", "buy_shotgun", "buy_ammo", "buy_health"};
	private static final int[] ITEM_PICKUPS = {Zombie.PICKUP_PISTOL_ANIM, Zombie.PICKUP_UZI_ANIM, Zombie.PICKUP_SHOTGUN_ANIM,
			Zombie.PICKUP_AMMO_ANIM, Zombie.PICKUP_LARGE_HEALTH_ANIM};
	private static final int[] PRICES = {10, 30, 40, 10, 20};
	private static final int MESSAGE_TIME = 90;

	private Player player;
	private Font font;
	private int refusedMessage;

	public ZombieStateShop(Zombie zombie, Engine engine, Player player, ZSortStrategyBasedOnY zSort) {
		this.player = player;
		this.font = engine.getFontCollection().getFont("font.png");
	}

	@Override
	public void init(Engine engine, StateResult result) {
		// The stage's objects go, so nothing attacks the player while shopping.
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		refusedMessage = 0;
		engine.windowCollection.showWindow("shop", true);
	}

	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		if (refusedMessage > 0) {
			refusedMessage--;
		}
	}

	@Override
	public void draw(Engine engine) {
		int x = engine.getScreenWidth() / 2;
		String weapon = player.hasEquipedWeapon() ? Player.WEAPON_NAMES[player.weapon] + " " + player.ammo : "No weapon";
		font.drawAnchoredText(x, 32, "Coins " + player.coins + "   Health " + player.health + "   " + weapon, 1, Font.YELLOW, Font.BLACK, 1, 2);
		if (refusedMessage > 0) {
			font.drawAnchoredText(x, 48, "Cannot buy that", 1, Font.RED, Font.BLACK, 1, 2);
		}
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex) {
		if ("shop_done".equals(parameter)) {
			engine.windowCollection.showWindow("", true);
			stateManager.change(Zombie.STATE_INTERLUDE, null);
			return;
		}
		for (int i = 0; i < ITEMS.length; i++) {
			if (ITEMS[i].equals(parameter)) {
				// Ammo is sold only for an equipped weapon.
				if (player.coins >= PRICES[i] && (ITEM_PICKUPS[i] != Zombie.PICKUP_AMMO_ANIM || player.hasEquipedWeapon())) {
					player.coins -= PRICES[i];
					// Buying a different weapon drops the current ammo, and health is capped at
					// MAX_HEALTH, exactly as for pickups.
					player.give(ITEM_PICKUPS[i]);
				} else {
					// Sets the message timer that update counts down and draw checks.
					refusedMessage = MESSAGE_TIME;
				}
			}
		}
	}
}
