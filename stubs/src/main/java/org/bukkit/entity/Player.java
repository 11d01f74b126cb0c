// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
	boolean isSneaking();

	boolean isOp();

	boolean hasPermission(String name);

	boolean isInsideVehicle();

	Entity getVehicle();
}
