// Stand-in for the Bukkit API: the handlers registered for one event class, kept by priority.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {
	private static final List<HandlerList> ALL = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public HandlerList() {
		ALL.add(this);
	}

	public void register(Plugin plugin, Listener listener, Method method) {
		Handler handler = new Handler(plugin, listener, method);
		int i = 0;
		while (i < handlers.size() && handlers.get(i).priority().compareTo(handler.priority()) <= 0) {
			i++;
		}
		handlers.add(i, handler);
	}

	public void call(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			EventHandler mark = handler.method.getAnnotation(EventHandler.class);
			if (mark.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				handler.method.setAccessible(true);
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				// Only the stack trace is printed here, whereas Bukkit logs a handler's exception
				// as severe, naming the event and the plugin.
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Drops every handler of a plugin that is disabled. */
	public static void unregisterAll(Plugin plugin) {
		for (HandlerList list : ALL) {
			list.handlers.removeIf(handler -> handler.plugin == plugin);
		}
	}

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}

		EventPriority priority() {
			return method.getAnnotation(EventHandler.class).priority();
		}
	}
}
