// Stand-in for the Bukkit API, which no registry serves: only what the plugin calls.
package org.bukkit;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
