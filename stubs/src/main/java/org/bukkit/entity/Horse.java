// Stand-in for the Bukkit API: a horse, tamed or not, with or without a saddle.
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;

public interface Horse extends Entity {
	boolean isTamed();

	HorseInventory getInventory();
}
