/*
 * Starts a server with the built jar and no config lines, then checks that the plugin logged its
 * enable line and reads the config.yml written on disk.
 */
package me.SoldeZa.HorseTpWithMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartIT {
	@TempDir
	File folder;

	@Test
	void enablesAndWritesItsConfig() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			assertTrue(run.all().contains("[HorseTpWithMe] HorseTpWithMe v1.3.3 is Enabled"));
			YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "plugins/HorseTpWithMe/config.yml"));
			assertEquals(false, config.get("Use-A-Permission"));
			assertEquals(true, config.get("TeleportPigs"));
			assertEquals(false, config.get("RequireSaddle"));
			// config.get gives an Integer here, which equals the boxed 3; a value stored as the
			// string "3" would fail.
			assertEquals(3, config.get("Claimed-Horse-Amount"));
			assertEquals(Collections.emptyList(), config.get("Blacklisted-Worlds"));
			assertEquals("&4WARNING: &c{ANIMAL} teleportation is disabled for this world.", config.get("Blacklisted-World-Message"));
		}
	}
}
