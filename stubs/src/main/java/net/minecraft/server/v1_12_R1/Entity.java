// Stand-in for the server's internal entity (v1_12_R1), behind a CraftEntity.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;

public class Entity {
	private final CraftEntity bukkitEntity;

	public Entity(CraftEntity bukkitEntity) {
		this.bukkitEntity = bukkitEntity;
	}

	public CraftEntity getBukkitEntity() {
		return bukkitEntity;
	}
}
