// Stand-in for the Bukkit API: an entity is about to leave its vehicle; cancelled, it stays on.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class VehicleExitEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Entity vehicle;
	private final Entity exited;
	private boolean cancelled;

	/**
	 * Both sides are plain entities here, unlike Bukkit, which types them as Vehicle and
	 * LivingEntity.
	 */
	public VehicleExitEvent(Entity vehicle, Entity exited) {
		this.vehicle = vehicle;
		this.exited = exited;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public Entity getExited() {
		return exited;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
