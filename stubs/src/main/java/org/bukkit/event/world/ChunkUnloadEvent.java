// Stand-in for the Bukkit API: a chunk is about to unload; cancelled, it stays loaded.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ChunkUnloadEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Chunk chunk;
	private boolean cancelled;

	/**
	 * Has no save flag, unlike Bukkit's event, which can also mark the chunk not to be saved.
	 */
	public ChunkUnloadEvent(Chunk chunk) {
		this.chunk = chunk;
	}

	public Chunk getChunk() {
		return chunk;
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
