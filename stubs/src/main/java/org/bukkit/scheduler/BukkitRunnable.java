// Stand-in for the Bukkit API: a task that the server's scheduler runs some ticks later.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(Plugin plugin, long delay) {
		plugin.getServer().schedule(this, delay);
	}

	/** Allowed inside run(), where the task has already left the schedule. */
	public void cancel() {
		Bukkit.getServer().unschedule(this);
	}
}
