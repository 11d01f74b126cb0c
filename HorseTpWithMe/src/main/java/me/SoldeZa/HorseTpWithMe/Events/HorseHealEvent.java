/*
 * Wraps a horse, its rider, a destination and an origin in a cancellable Bukkit event, so handlers
 * can read these values and mark the action as cancelled.
 */
package me.SoldeZa.HorseTpWithMe.Events;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class HorseHealEvent extends Event implements Cancellable {
	/**
	 * Bukkit registers handlers through the static getHandlerList, so getHandlers returns this
	 * same list for every instance.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Entity entity;
	private Player rider;
	private Location destination;
	private Location from;
	/**
	 * Defaults to false, so a new event is not cancelled until some handler calls
	 * setCancelled(true).
	 */
	private boolean cancelled;

	/**
	 * Arguments are stored as given; the destination comes before the origin.
	 */
	public HorseHealEvent(Entity entity, Player rider, Location destination, Location from) {
		this.entity = entity;
		this.rider = rider;
		this.destination = destination;
		this.from = from;
	}

	public Player getRider() {
		return this.rider;
	}
	/**
	 * Returns the entity of the horse.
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
