// Stand-in for the Bukkit API: registers listeners and passes events to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {

	/** Each @EventHandler method joins the HandlerList of its parameter's event class. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				try {
					HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
					list.register(plugin, listener, method);
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException("No handler list for " + method, e);
				}
			}
		}
	}

	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}
}
