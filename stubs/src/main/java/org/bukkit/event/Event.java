// Stand-in for the Bukkit API: something that happened, passed to the listeners of its class.
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();
}
