/*
 * Carries the animal, its rider and the two locations of an animal teleport through Bukkit's event
 * system so handlers can veto it. The listener builds it shortly after the rider's own teleport,
 * using the rider's new location as the destination and the animal's current location as the
 * origin. It moves the animal only if no handler cancelled the event.
 */
package me.SoldeZa.HorseTpWithMe.Events;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class AnimalTeleportEvent extends Event implements Cancellable {
	/**
	 * Bukkit finds handlers through the static getHandlerList, so getHandlers must return this
	 * same shared list.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Entity entity;
	private Player rider;
	private Location destination;
	private Location from;
	private boolean cancelled;

	public AnimalTeleportEvent(Entity entity, Player rider, Location destination, Location from) {
		this.entity = entity;
		this.rider = rider;
		this.destination = destination;
		this.from = from;
	}

	/**
	 * Gets the player attempting to teleport the animal
	 * @return rider
	 */
	public Player getRider() {
		return this.rider;
	}
	
	/**
	 * Returns the entity of the animal being teleported with the player.
	 * @return entity
	 */
	public Entity getEntity() {
		return this.entity;
	}

	public Location getDestination() {
		return this.destination;
	}
	
	public Location getFrom() {
		return this.from;
	}

	/**
	 * Starts false; the blacklist handler at LOWEST priority may set it, and handlers with
	 * ignoreCancelled then skip the event.
	 */
	public boolean isCancelled() {
		return this.cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
