// Stand-in for CraftBukkit's player (v1_12_R1): messages go to the server's console output.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

import net.minecraft.server.v1_12_R1.EntityPlayer;

public class CraftPlayer extends CraftEntity implements Player {
	private final Set<String> permissions = new HashSet<>();
	private boolean sneaking;
	private boolean op;

	public CraftPlayer(Server server, String name, Location location) {
		super(server, name, location, true);
	}

	@Override
	public EntityPlayer getHandle() {
		return new EntityPlayer(this);
	}

	@Override
	public void sendMessage(String message) {
		server.print("[to " + getName() + "] " + ChatColor.stripColor(message));
	}

	@Override
	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Only names given to addPermission count, unlike Bukkit, where an op also holds any
	 * permission not set otherwise.
	 */
	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void addPermission(String name) {
		permissions.add(name);
	}
}
