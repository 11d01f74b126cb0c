/*
 * Bukkit plugin entry point that loads the config, stores itself in a static field, creates the
 * NMSHandler and registers the horse listener and the three horse commands. Listeners and the
 * commands get the plugin through getPlugin, which returns null again after onDisable.
 */
package me.SoldeZa.HorseTpWithMe;

import me.SoldeZa.HorseTpWithMe.Commands.ClaimHorse;
import me.SoldeZa.HorseTpWithMe.Commands.SetHorseHome;
import me.SoldeZa.HorseTpWithMe.Commands.UnclaimHorse;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class HorseTpWithMe extends JavaPlugin {
	private static Plugin plugin;
	public static NMSHandler nms;
	@Override
	public void onEnable() {
		this.getLogger().info("HorseTpWithMe v1.3.3 is Enabled");
		System.out.println("\033[32;1mHorseTpWithMe v1.3.3 is on and working.\033[0;m");
		loadConfig();
		
		// Set before the Listeners and commands below are built, because their plugin field is read
		// from getPlugin() when they are constructed.
		plugin = this;
		nms = new NMSHandler();
		
		getServer().getPluginManager().registerEvents(new Listeners(), this);
		getCommand("claimhorse").setExecutor(new ClaimHorse());
		getCommand("unclaimhorse").setExecutor(new UnclaimHorse());
		getCommand("sethorsehome").setExecutor(new SetHorseHome());
	}
	
	public void onDisable() {
		// After this, getPlugin returns null, so code that calls it afterwards gets no plugin.
		plugin = null;
	}
	
	public static Plugin getPlugin() {
		return plugin;
	}
	
	public void loadConfig() {
		// Listeners.canTpHorse reads this key, so permission checks stay off unless the file sets
		// it to true.
		getConfig().addDefault("Use-A-Permission", false);
		
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}
}
