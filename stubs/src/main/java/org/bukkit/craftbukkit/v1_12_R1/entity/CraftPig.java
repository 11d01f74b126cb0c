// Stand-in for CraftBukkit's pig (v1_12_R1).
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Pig;

public class CraftPig extends CraftEntity implements Pig {

	public CraftPig(Server server, String name, Location location, boolean onGround) {
		super(server, name, location, onGround);
	}
}
