// Stand-in for the server's internal player (v1_12_R1), which holds the player's connection.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

public class EntityPlayer extends Entity {
	public final PlayerConnection playerConnection;

	public EntityPlayer(CraftPlayer player) {
		super(player);
		this.playerConnection = new PlayerConnection(player);
	}
}
