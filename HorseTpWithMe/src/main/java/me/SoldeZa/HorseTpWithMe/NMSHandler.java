package me.SoldeZa.HorseTpWithMe;

import net.minecraft.server.v1_12_R1.PacketPlayOutMount;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Reaches into the 1.12.2 (v1_12_R1) server for what the Bukkit API does not offer.
 */
public class NMSHandler {
	/**
	 * Sends the player's own client the mount packet of the vehicle that the player now rides, so
	 * the client shows the player seated on it.
	 */
	public void sendMountPacket(Player player) {
		PacketPlayOutMount packet = new PacketPlayOutMount(((CraftEntity) player.getVehicle()).getHandle());
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
}
