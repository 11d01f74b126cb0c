// Stand-in for the Bukkit API: the base of a plugin's main class, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private String name;
	private File dataFolder;
	private URLClassLoader loader;
	private Server server;
	private FileConfiguration config;
	private Logger logger;

	public final void initialize(String name, File dataFolder, URLClassLoader loader, Server server) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.server = server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		if (logger == null) {
			logger = new Logger(name, null) {
				@Override
				public void log(LogRecord record) {
					// Each record is printed without its level and without parameter formatting,
					// so {0}-style placeholders appear as written, unlike Bukkit's plugin logger.
					server.print("[" + name + "] " + record.getMessage());
				}
			};
		}
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return server.getCommand(name);
	}

	/** The data folder's config.yml, with the jar's own config.yml as its defaults. */
	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			URL defaults = loader.findResource("config.yml");
			if (defaults != null) {
				try (InputStream in = defaults.openStream()) {
					config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		URL resource = loader.findResource("config.yml");
		if (resource == null) {
			throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + name);
		}
		dataFolder.mkdirs();
		try (InputStream in = resource.openStream()) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
