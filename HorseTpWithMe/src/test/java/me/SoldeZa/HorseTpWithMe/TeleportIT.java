/*
 * Checks when a ridden horse or pig is carried along after its rider teleports, using console
 * lines against a server run. The server's tp dismounts the rider first, and the plugin acts on
 * later ticks, so each test advances time with tick before reading where. A where line that ends
 * right after the coordinates means the animal carries no one, which is how several asserts show
 * that an animal stayed behind unridden.
 */
package me.SoldeZa.HorseTpWithMe;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.SoldeZa.HorseTpWithMe.Events.AnimalTeleportEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeleportIT {
	@TempDir
	File folder;

	@Test
	void horseFollowsItsRiderWhoIsSeatedAgainWhileItsOldChunkStaysLoaded() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			run.run("join Steve", "join Alex", "spawn horse Spirit world 5 64 5 tamed", "spawn horse Blaze world 40 64 40 tamed",
					"mount Steve Spirit", "mount Alex Blaze", "tp Steve world 200 70 -40", "tp Alex world -300 65 90", "tick 1");
			// After one tick Spirit has not moved yet.
			assertTrue(run.run("where").contains("Spirit horse world 5 64 5\n"));
			// A second tick brings Spirit to Steve's destination, still riderless.
			run.run("tick 1");
			assertTrue(run.run("where").contains("Spirit horse world 200 70 -40\n"));
			// Chunk 0,0 covers blocks 0 to 15 in x and z, so it held Spirit at 5,5 and both
			// players, who joined at 0 64 0; it must stay loaded after all of them left.
			assertTrue(run.server.getWorld("world").getChunkAt(0, 0).isLoaded());
			String reseat = run.run("tick 3", "where");
			// Three more ticks, five in all, send the mount packet to Steve's client and seat him
			// again; Alex is reseated on Blaze on his own.
			assertTrue(reseat.contains("[packet to Steve] mount vehicle=Spirit passengers=[Steve]"));
			assertTrue(reseat.contains("Spirit horse world 200 70 -40 carrying Steve"));
			assertTrue(reseat.contains("Blaze horse world -300 65 90 carrying Alex"));
		}
	}

	@Test
	void pigsFollowOnlyWhileTeleportPigsIsTrue() throws Exception {
		String[] lines = {"join Steve", "spawn pig Babe world 5 64 5", "mount Steve Babe", "tp Steve world 100 64 100", "tick 5", "where"};
		// Separate subfolders give each run its own config: the first keeps the TeleportPigs
		// default of true, and the second writes false before loading.
		try (ServerRun run = new ServerRun(new File(folder, "on"))) {
			assertTrue(run.run(lines).contains("Babe pig world 100 64 100 carrying Steve"));
		}
		try (ServerRun run = new ServerRun(new File(folder, "off"), "TeleportPigs: false")) {
			assertTrue(run.run(lines).contains("Babe pig world 5 64 5\n"));
		}
	}

	@Test
	void animalStaysBehindWhenItCannotFollow() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			// Each rider tests one condition: Wild is saddled but not tamed, and Sneaker sneaks
			// because sneak toggles it on. Wet and Jumper are both airborne, but only Wet is in
			// water, so being airborne alone does not keep a horse behind.
			String where = run.run("join Untamer", "join Sneaker", "join Swimmer", "join Flyer",
					"spawn horse Wild world 10 64 10 saddle", "spawn horse Calm world 20 64 20 tamed",
					"spawn horse Wet world 30 64 30 tamed airborne", "block world 30 64 30 WATER",
					"spawn horse Jumper world 40 64 40 tamed airborne", "sneak Sneaker",
					"mount Untamer Wild", "mount Sneaker Calm", "mount Swimmer Wet", "mount Flyer Jumper",
					"tp Untamer world 100 64 0", "tp Sneaker world 200 64 0", "tp Swimmer world 300 64 0", "tp Flyer world 400 64 0",
					"tick 5", "where");
			assertTrue(where.contains("Wild horse world 10 64 10\n"));
			assertTrue(where.contains("Calm horse world 20 64 20\n"));
			assertTrue(where.contains("Wet horse world 30 64 30\n"));
			assertTrue(where.contains("Jumper horse world 400 64 0 carrying Flyer"));
		}
	}

	@Test
	void saddleAndPermissionRulesFromTheConfig() throws Exception {
		// Steve has a saddle but no permission. Op and Holder pass by op status or
		// horsey.teleport. Rider has the permission, but Bare has no saddle.
		try (ServerRun run = new ServerRun(folder, "RequireSaddle: true", "Use-A-Permission: true")) {
			String where = run.run("join Steve", "join Op", "join Holder", "join Rider", "op Op", "perm Holder horsey.teleport",
					"perm Rider horsey.teleport", "spawn horse Plain world 10 64 10 tamed saddle",
					"spawn horse Opie world 20 64 20 tamed saddle", "spawn horse Held world 30 64 30 tamed saddle",
					"spawn horse Bare world 40 64 40 tamed", "mount Steve Plain", "mount Op Opie", "mount Holder Held",
					"mount Rider Bare", "tp Steve world 100 64 0", "tp Op world 200 64 0", "tp Holder world 300 64 0",
					"tp Rider world 400 64 0", "tick 5", "where");
			assertTrue(where.contains("Plain horse world 10 64 10\n"));
			assertTrue(where.contains("Opie horse world 200 64 0 carrying Op"));
			assertTrue(where.contains("Held horse world 300 64 0 carrying Holder"));
			assertTrue(where.contains("Bare horse world 40 64 40\n"));
		}
	}

	@Test
	void blacklistedWorldKeepsTheAnimalOut() throws Exception {
		try (ServerRun run = new ServerRun(folder, "Blacklisted-Worlds: [world_nether]")) {
			String out = run.run("join Steve", "join Alex", "join Op", "join Ign", "op Op", "perm Ign horsey.ignoreblacklist",
					"spawn horse Spirit world 10 64 10 tamed", "spawn pig Babe world 20 64 20",
					"spawn horse Opie world 30 64 30 tamed", "spawn horse Ig world 40 64 40 tamed",
					"mount Steve Spirit", "mount Alex Babe", "mount Op Opie", "mount Ign Ig", "tp Steve world_nether 0 64 0",
					"tp Alex world_nether 10 64 0", "tp Op world_nether 20 64 0", "tp Ign world_nether 30 64 0", "tick 5", "where");
			// {ANIMAL} becomes Horse or Pig, by the animal ridden, and the &4 and &c codes of the
			// config message do not show in the printed text.
			assertTrue(out.contains("[to Steve] WARNING: Horse teleportation is disabled for this world."));
			assertTrue(out.contains("[to Alex] WARNING: Pig teleportation is disabled for this world."));
			assertTrue(out.contains("Spirit horse world 10 64 10\n"));
			assertTrue(out.contains("Babe pig world 20 64 20\n"));
			// Op status or horsey.ignoreblacklist lets the horse into the listed world.
			assertTrue(out.contains("Opie horse world_nether 20 64 0 carrying Op"));
			assertTrue(out.contains("Ig horse world_nether 30 64 0 carrying Ign"));
			// Ember still follows a teleport inside world_nether, so the list does not block a
			// teleport that starts in the listed world.
			String within = run.run("spawn horse Ember world_nether 5 64 5 tamed", "mount Steve Ember", "tp Steve world_nether 50 64 50",
					"tick 5", "where");
			assertTrue(within.contains("Ember horse world_nether 50 64 50 carrying Steve"));
		}
	}

	@Test
	void cancelledAnimalTeleportEventLeavesTheAnimal() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			// The listener is registered under the plugin, so server.stop removes it along with
			// the plugin's other handlers.
			run.server.getPluginManager().registerEvents(new Listener() {
				@EventHandler
				public void keep(AnimalTeleportEvent event) {
					event.setCancelled(true);
				}
			}, run.plugin);
			String out = run.run("join Steve", "spawn horse Spirit world 5 64 5 tamed", "mount Steve Spirit",
					"tp Steve world 200 70 -40", "tick 5", "where");
			assertTrue(out.contains("Steve world 200 70 -40\n"));
			assertTrue(out.contains("Spirit horse world 5 64 5\n"));
		}
	}

	@Test
	void suffocationSparesRiddenAndMovingHorsesOnly() throws Exception {
		try (ServerRun run = new ServerRun(folder)) {
			String out = run.run("join Steve", "join Alex", "spawn horse Spirit world 5 64 5 tamed", "spawn horse Lone world 9 64 9 tamed",
					"spawn pig Babe world 7 64 7", "mount Alex Babe", "mount Steve Spirit", "damage Spirit SUFFOCATION",
					"damage Spirit FALL", "damage Lone SUFFOCATION", "damage Babe SUFFOCATION");
			// Ridden Spirit's suffocation is cancelled but its fall damage is not, while the
			// unridden Lone and the ridden pig Babe both take suffocation.
			assertTrue(out.contains("damage to Spirit cancelled\ndamage to Spirit taken\ndamage to Lone taken\ndamage to Babe taken"));
			// Two ticks after the teleport, Spirit has just been moved but is not yet reseated, as
			// the first teleport test shows, and its suffocation is still cancelled.
			assertTrue(run.run("tp Steve world 200 70 -40", "tick 2", "damage Spirit SUFFOCATION").contains("damage to Spirit cancelled"));
		}
	}
}
