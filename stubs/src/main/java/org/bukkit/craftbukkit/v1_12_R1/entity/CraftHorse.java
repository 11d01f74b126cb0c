// Stand-in for CraftBukkit's horse (v1_12_R1).
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Tame and saddle state never change here, unlike a CraftBukkit horse.
 */
public class CraftHorse extends CraftEntity implements Horse {
	private final boolean tamed;
	private final boolean saddled;

	public CraftHorse(Server server, String name, Location location, boolean onGround, boolean tamed, boolean saddled) {
		super(server, name, location, onGround);
		this.tamed = tamed;
		this.saddled = saddled;
	}

	@Override
	public boolean isTamed() {
		return tamed;
	}

	@Override
	public HorseInventory getInventory() {
		return new HorseInventory(saddled ? new ItemStack() : null);
	}
}
