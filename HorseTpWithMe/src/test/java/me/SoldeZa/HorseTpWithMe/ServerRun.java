package me.SoldeZa.HorseTpWithMe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server with the built plugin jar loaded, as the README's start command runs it, on
 * a folder of the test's own. Config lines given are written to the plugin's config.yml first;
 * the jar's config.yml fills in the keys they leave out.
 */
final class ServerRun implements AutoCloseable {
	final Server server;
	final JavaPlugin plugin;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	ServerRun(File folder, String... configLines) throws Exception {
		if (configLines.length > 0) {
			File config = new File(folder, "plugins/HorseTpWithMe/config.yml");
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), Arrays.asList(configLines));
		}
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		plugin = server.load(new File("target/HorseTpWithMe.jar"));
	}

	/** Runs console lines and returns what the server printed for them. */
	String run(String... lines) {
		int start = output.size();
		for (String line : lines) {
			server.run(line);
		}
		return new String(output.toByteArray(), start, output.size() - start, StandardCharsets.UTF_8);
	}

	String all() {
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	@Override
	public void close() {
		server.stop();
	}
}
