// Stand-in for a player's network connection (v1_12_R1): each packet sent is printed.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutMount packet) {
		Bukkit.getServer().print("[packet to " + player.getName() + "] " + packet);
	}
}
