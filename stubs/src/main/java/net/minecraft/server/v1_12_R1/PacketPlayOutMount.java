// Stand-in for the mount packet (v1_12_R1): a vehicle and its passengers as they are when it is made.
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

public class PacketPlayOutMount {
	private final String vehicle;
	private final List<String> passengers = new ArrayList<>();

	public PacketPlayOutMount(Entity vehicle) {
		this.vehicle = vehicle.getBukkitEntity().getName();
		org.bukkit.entity.Entity passenger = vehicle.getBukkitEntity().getPassenger();
		if (passenger != null) {
			passengers.add(passenger.getName());
		}
	}

	@Override
	public String toString() {
		return "mount vehicle=" + vehicle + " passengers=" + passengers;
	}
}
