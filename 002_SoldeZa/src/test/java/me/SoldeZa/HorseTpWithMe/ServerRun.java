package me.SoldeZa.HorseTpWithMe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;

/**
 * The stand-in server with the built plugin jar loaded, as the README's start command runs it, on
 * a folder of the test's own.
 */
final class ServerRun implements AutoCloseable {
	final Server server;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	ServerRun(File folder) throws Exception {
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		server.load(new File("target/HorseTpWithMe.jar"));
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
