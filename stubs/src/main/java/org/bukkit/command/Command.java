// Stand-in for the Bukkit API: a command declared in a plugin.yml.
package org.bukkit.command;

public class Command {
	private final String usage;

	protected Command(String usage) {
		this.usage = usage == null ? "" : usage;
	}

	public String getUsage() {
		return usage;
	}
}
