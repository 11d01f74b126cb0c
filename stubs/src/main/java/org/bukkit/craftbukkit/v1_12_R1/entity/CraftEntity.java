// Stand-in for CraftBukkit's entity (v1_12_R1): where an entity stands, what it rides and carries.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
	protected final Server server;
	private final String name;
	private final UUID uuid;
	private final boolean onGround;
	private Location location;
	private CraftEntity vehicle;
	private CraftEntity passenger;

	/** The UUID comes from the name, so data files carry over between runs. */
	protected CraftEntity(Server server, String name, Location location, boolean onGround) {
		this.server = server;
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		this.location = location;
		this.onGround = onGround;
	}

	public net.minecraft.server.v1_12_R1.Entity getHandle() {
		return new net.minecraft.server.v1_12_R1.Entity(this);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	/** A rider stands where its vehicle stands. */
	@Override
	public Location getLocation() {
		return vehicle != null ? vehicle.getLocation() : location;
	}

	@Override
	public boolean teleport(Location destination) {
		Location from = getLocation();
		location = destination;
		server.leftChunk(from.getChunk());
		return true;
	}

	@Override
	public boolean isOnGround() {
		return onGround;
	}

	@Override
	public Entity getPassenger() {
		return passenger;
	}

	@Override
	public boolean setPassenger(Entity passenger) {
		if (this.passenger != null) {
			this.passenger.leaveVehicle();
		}
		CraftEntity rider = (CraftEntity) passenger;
		rider.leaveVehicle();
		rider.vehicle = this;
		this.passenger = rider;
		return true;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public boolean isInsideVehicle() {
		return vehicle != null;
	}

	/** The rider is left standing where the vehicle stands. */
	public void leaveVehicle() {
		if (vehicle != null) {
			location = vehicle.getLocation();
			vehicle.passenger = null;
			vehicle = null;
		}
	}
}
