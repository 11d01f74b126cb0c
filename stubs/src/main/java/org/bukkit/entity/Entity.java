// Stand-in for the Bukkit API: a player or an animal in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public interface Entity {
	String getName();

	UUID getUniqueId();

	Location getLocation();

	boolean teleport(Location location);

	boolean isOnGround();

	Entity getPassenger();

	boolean setPassenger(Entity passenger);
}
