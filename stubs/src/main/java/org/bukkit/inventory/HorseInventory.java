// Stand-in for the Bukkit API: a horse's inventory, of which only the saddle slot is used.
package org.bukkit.inventory;

public class HorseInventory {
	private final ItemStack saddle;

	public HorseInventory(ItemStack saddle) {
		this.saddle = saddle;
	}

	public ItemStack getSaddle() {
		return saddle;
	}
}
