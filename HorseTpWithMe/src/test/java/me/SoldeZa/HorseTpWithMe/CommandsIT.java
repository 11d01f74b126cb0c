/*
 * Drives the three horse commands through a server run fed console lines, and checks both the
 * replies printed to each sender and the YAML records left under plugins/HorseTpWithMe. Each test
 * gets its own temporary folder, so records never carry over between tests. Only the home test
 * opens two runs on one folder, so the second can read what the first wrote. Replies appear as
 * "[to NAME] text" lines, and record finds each file by the unique ID of the named player or
 * horse.
 */
package me.SoldeZa.HorseTpWithMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Horse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsIT {
	@TempDir
	File folder;

	/**
	 * Records sit at plugins/HorseTpWithMe/KIND/UUID.yml, where KIND is PlayerData or HorseData. A
	 * missing file gives null, so a test can assert that a record was deleted; an unknown name
	 * throws from server.entity.
	 */
	private YamlConfiguration record(ServerRun run, String kind, String id) {
		File file = new File(folder, "plugins/HorseTpWithMe/" + kind + "/" + run.server.entity(id).getUniqueId() + ".yml");
		return file.exists() ? YamlConfiguration.loadConfiguration(file) : null;
	}

	@Test
	void claimHorseWritesPlayerAndHorseRecords() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			String out = run.run("join Steve", "spawn horse Spirit world 5 64 5 tamed", "mount Steve Spirit", "as Steve /claimhorse Spirit");
			assertTrue(out.contains("[to Steve] You have successfully claimed this horse. (Spirit)"));
			String steve = run.server.entity("Steve").getUniqueId().toString();
			String spirit = run.server.entity("Spirit").getUniqueId().toString();
			YamlConfiguration player = record(run, "PlayerData", "Steve");
			assertEquals("Steve", player.getString("Name"));
			assertEquals(steve, player.getString("UniqueID"));
			// The name is stored lowercased: claiming as Spirit yields spirit in the name list,
			// the Horses key and the horse record, while the ID list holds the horse's UUID
			// string.
			assertEquals(Collections.singletonList(spirit), player.getStringList("HorseIDList"));
			assertEquals(Collections.singletonList("spirit"), player.getStringList("HorseNameList"));
			assertEquals(spirit, player.getString("Horses.spirit"));
			YamlConfiguration horse = record(run, "HorseData", "Spirit");
			assertEquals(Arrays.asList(spirit, steve, "spirit"),
					Arrays.asList(horse.getString("UniqueID"), horse.getString("OwnerID"), horse.getString("Name")));
		}
	}

	@Test
	void claimHorseRefusals() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			run.run("join Steve", "spawn horse Spirit world 5 64 5 tamed", "spawn horse Two world 6 64 6 tamed",
					"spawn horse Three world 7 64 7 tamed", "spawn horse Four world 8 64 8 tamed");
			// Each refusal is checked before the state that would let the command pass: first from
			// the console, then with Steve on foot, then riding but giving no name.
			assertTrue(run.run("/claimhorse Spirit").contains("[to console] Only in-game players can do that."));
			assertTrue(run.run("as Steve /claimhorse Spirit").contains("[to Steve] /claimhorse <Horse Name>"));
			assertTrue(run.run("mount Steve Spirit", "as Steve /claimhorse").contains("[to Steve] /claimhorse <Horse Name>"));
			run.run("as Steve /claimhorse Spirit");
			// Spirit is claimed by now, so riding it and giving any other name is refused.
			assertTrue(run.run("as Steve /claimhorse Other").contains("[to Steve] You have already claimed this horse."));
			// SPIRIT clashes with the stored spirit, so the name check ignores case.
			assertTrue(run.run("mount Steve Two", "as Steve /claimhorse SPIRIT").contains("[to Steve] You already have a horse named Spirit."));
			run.run("as Steve /claimhorse Two", "mount Steve Three", "as Steve /claimhorse Three");
			// Spirit, Two and Three make three claims, the Claimed-Horse-Amount default, so a
			// fourth is refused.
			assertTrue(run.run("mount Steve Four", "as Steve /claimhorse Four").contains("[to Steve] You cannot own anymore then 3 horses."));
			String out = run.run("join Alex", "mount Alex Spirit", "as Alex /claimhorse Mine");
			// assertEquals on the whole output means Alex gets this one line and nothing more. His
			// PlayerData record must exist, or the next line throws on null, yet it holds no horse
			// IDs.
			assertEquals("[to Alex] This horse has been claimed by someone else\n", out);
			assertTrue(record(run, "PlayerData", "Alex").getStringList("HorseIDList").isEmpty());
		}
	}

	@Test
	void unclaimHorseDropsTheClaim() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			String out = run.run("join Steve", "spawn horse Spirit world 5 64 5 tamed", "mount Steve Spirit",
					"as Steve /claimhorse Spirit", "as Steve /unclaimhorse SPIRIT");
			assertTrue(out.contains("[to Steve] You have successfully unclaimed a horse. (Spirit)\n"
					+ "[to Steve] Remember to set Spirit's home location with /sethorsehome"));
			YamlConfiguration player = record(run, "PlayerData", "Steve");
			assertTrue(player.getStringList("HorseIDList").isEmpty());
			assertTrue(player.getStringList("HorseNameList").isEmpty());
			// Unclaiming deletes the whole HorseData file rather than emptying it.
			assertEquals(null, player.getString("Horses.spirit"));
			assertEquals(null, record(run, "HorseData", "Spirit"));
		}
	}

	@Test
	void unclaimHorseRefusals() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			run.run("join Steve", "spawn horse Spirit world 5 64 5 tamed", "spawn horse Stray world 6 64 6 tamed",
					"mount Steve Spirit", "as Steve /claimhorse Spirit");
			assertTrue(run.run("as Steve /unclaimhorse").contains("[to Steve] Usage: /unclaimhorse <Horse Name>"));
			// Steve rides the unclaimed Stray while naming his own Spirit and is refused, so
			// ownership is checked against the ridden horse, not against the name given.
			assertTrue(run.run("mount Steve Stray", "as Steve /unclaimhorse Spirit").contains("[to Steve] This horse doesn't belong to you."));
			assertTrue(run.run("/unclaimhorse Spirit").contains("[to console] Only in-game players can do that."));
			run.run("as Steve /claimhorse Stray");
			// Riding his own Stray and naming Spirit prints nothing at all and changes neither
			// record, as the next two lines confirm.
			assertEquals("", run.run("as Steve /unclaimhorse Spirit"));
			assertEquals(Arrays.asList("spirit", "stray"), record(run, "PlayerData", "Steve").getStringList("HorseNameList"));
			assertTrue(record(run, "HorseData", "Spirit") != null && record(run, "HorseData", "Stray") != null);
		}
	}

	@Test
	void setHorseHomeStoresTheHomeAcrossARestart() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			run.run("join Steve", "spawn horse Spirit world 200 70 -40 tamed", "mount Steve Spirit", "as Steve /claimhorse Spirit");
		}
		// The first run has closed, so the claim exists only in the records on disk when this run,
		// on the same folder, spawns Spirit again at the same spot.
		try (ServerRun run = new ServerRun(folder)) {
			String out = run.run("join Steve", "spawn horse Spirit world 200 70 -40 tamed", "mount Steve Spirit", "as Steve /sethorsehome");
			assertTrue(out.contains("[to Steve] Set Spirit's home to x: 200 y: 70 z: -40 in the world: world"));
			YamlConfiguration horse = record(run, "HorseData", "Spirit");
			// Values are read with getString, so the stored block coordinates 200, 70 and -40 come
			// back as their decimal strings.
			assertEquals(Arrays.asList("200", "70", "-40", "world"), Arrays.asList(horse.getString("HorseHome.X"),
					horse.getString("HorseHome.Y"), horse.getString("HorseHome.Z"), horse.getString("HorseHome.World")));
		}
	}

	@Test
	void setHorseHomeRefusals() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			run.run("join Steve", "join Alex", "spawn horse Spirit world 5 64 5 tamed", "spawn horse Stray world 6 64 6 tamed",
					"mount Steve Spirit", "as Steve /claimhorse Spirit");
			assertTrue(run.run("as Alex /sethorsehome").contains("[to Alex] /sethorsehome"));
			assertTrue(run.run("mount Alex Stray", "as Alex /sethorsehome").contains("[to Alex] Horses must be claimed before setting their home."));
			assertTrue(run.run("mount Alex Spirit", "as Alex /sethorsehome").contains("[to Alex] This horse doesn't belong to you."));
			// None of the three refused attempts writes a home into Spirit's record.
			assertEquals(null, record(run, "HorseData", "Spirit").getString("HorseHome.World"));
		}
	}

	@Test
	void sendHorseHomeMovesTheHorseToItsHome() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			// The home is set at the spawn point 5 64 5. Five ticks let Spirit follow the
			// teleport, and the dismount leaves it unridden, as the newline right after -40
			// confirms.
			assertTrue(run.run("join Steve", "spawn horse Spirit world 5 64 5 tamed", "mount Steve Spirit", "as Steve /claimhorse Spirit",
					"as Steve /sethorsehome", "tp Steve world 200 70 -40", "tick 5", "dismount Steve", "where").contains("Spirit horse world 200 70 -40\n"));
			Horse spirit = (Horse) run.server.entity("Spirit");
			// sendHorseHome is called directly, with no command, on a handler built from the
			// horse's UUID.
			new HorseDataHandler(spirit.getUniqueId()).sendHorseHome(spirit);
			assertTrue(run.run("where").contains("Spirit horse world 5 64 5\n"));
		}
	}
}
