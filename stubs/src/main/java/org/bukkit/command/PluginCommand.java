// Stand-in for the Bukkit API: a plugin's command; the server runs its executor, or shows its usage.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor != null && executor.onCommand(sender, this, label, args)) {
			return true;
		}
		if (!getUsage().isEmpty()) {
			sender.sendMessage(getUsage().replace("<command>", label));
		}
		return false;
	}
}
