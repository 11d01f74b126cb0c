// Stand-in for a Minecraft 1.12.2 server (CraftBukkit v1_12_R1), which no registry serves. It loads
// plugin jars, keeps the worlds, players and animals, passes events, runs scheduled tasks on ticks and
// reads console lines from standard input; ../shared/standin.md lists the lines and what it prints.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftHorse;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPig;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Horse;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File directory;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Map<String, CraftEntity> animals = new LinkedHashMap<>();
	private final Map<BukkitRunnable, Long> tasks = new LinkedHashMap<>();
	private final CommandSender console = message -> print("[to console] " + ChatColor.stripColor(message));
	private long currentTick;

	/** A server whose plugins keep their data under directory/plugins/ and whose output goes to out. */
	public Server(File directory, PrintStream out) {
		this.directory = directory;
		this.out = out;
		// Each new server replaces the static one, unlike Bukkit.setServer, which refuses to set a
		// second server.
		Bukkit.server = this;
		getWorld("world");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.run(line)) {
		}
		server.stop();
	}

	/** Reads the jar's plugin.yml, creates its main class with the data folder plugins/NAME/ and enables it. */
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		URL descriptionFile = loader.findResource("plugin.yml");
		if (descriptionFile == null) {
			throw new IllegalArgumentException(jar + " holds no plugin.yml");
		}
		Map<?, ?> description;
		try (InputStream in = descriptionFile.openStream()) {
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
		plugin.initialize(name, new File(directory, "plugins" + File.separator + name), loader, this);
		if (description.get("commands") instanceof Map) {
			for (Map.Entry<?, ?> command : ((Map<?, ?>) description.get("commands")).entrySet()) {
				Object usage = command.getValue() instanceof Map ? ((Map<?, ?>) command.getValue()).get("usage") : null;
				commands.put(String.valueOf(command.getKey()).toLowerCase(), new PluginCommand(usage == null ? null : usage.toString()));
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			HandlerList.unregisterAll(plugin);
		}
		plugins.clear();
	}

	/** Handles one console line; false once the line is stop. A line it cannot read gets a "? " line. */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "stop":
				return false;
			case "join":
				if (!players.containsKey(words[1])) {
					players.put(words[1], new CraftPlayer(this, words[1], new Location(getWorld("world"), 0, 64, 0)));
				}
				break;
			case "op":
				player(words[1]).setOp(true);
				break;
			case "perm":
				player(words[1]).addPermission(words[2]);
				break;
			case "sneak":
				player(words[1]).setSneaking(!player(words[1]).isSneaking());
				break;
			case "spawn":
				spawn(words);
				break;
			case "block":
				location(words, 1).getBlock().setType(Material.valueOf(words[5].toUpperCase()));
				break;
			case "mount":
				CraftPlayer rider = player(words[1]);
				entity(words[2]).setPassenger(rider);
				break;
			case "dismount":
				if (!player(words[1]).isInsideVehicle()) {
					throw new IllegalArgumentException(words[1] + " rides nothing");
				}
				dismount(player(words[1]));
				break;
			case "tp":
				teleport(player(words[1]), location(words, 2));
				break;
			case "damage":
				damage(entity(words[1]), EntityDamageEvent.DamageCause.valueOf(words[2].toUpperCase()));
				break;
			case "tick":
				for (int i = words.length > 1 ? (int) number(words[1]) : 1; i > 0; i--) {
					tick();
				}
				break;
			case "where":
				where();
				break;
			case "as":
				dispatch(player(words[1]), words, 2);
				break;
			default:
				if (words[0].isEmpty() || words[0].startsWith("#")) {
					break;
				}
				if (!words[0].startsWith("/")) {
					throw new IllegalArgumentException("unknown verb " + words[0]);
				}
				dispatch(console, words, 0);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			print("? missing argument: " + line.trim());
		} catch (IllegalArgumentException e) {
			print("? " + e.getMessage());
		}
		return true;
	}

	private void spawn(String[] words) {
		Location at = location(words, 3);
		List<String> flags = Arrays.asList(words).subList(7, words.length);
		boolean onGround = !flags.contains("airborne");
		if (words[1].equals("horse")) {
			animals.put(words[2], new CraftHorse(this, words[2], at, onGround, flags.contains("tamed"), flags.contains("saddle")));
		} else if (words[1].equals("pig")) {
			animals.put(words[2], new CraftPig(this, words[2], at, onGround));
		} else {
			throw new IllegalArgumentException("unknown animal " + words[1]);
		}
	}

	private void dismount(CraftPlayer player) {
		VehicleExitEvent event = new VehicleExitEvent(player.getVehicle(), player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			player.leaveVehicle();
		}
	}

	/** Like the game's /tp: a rider is dismounted first. */
	private void teleport(CraftPlayer player, Location to) {
		if (player.isInsideVehicle()) {
			dismount(player);
		}
		PlayerTeleportEvent event = new PlayerTeleportEvent(player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			player.teleport(to);
		}
	}

	private void damage(CraftEntity target, EntityDamageEvent.DamageCause cause) {
		EntityDamageEvent event = new EntityDamageEvent(target, cause);
		pluginManager.callEvent(event);
		print("damage to " + target.getName() + (event.isCancelled() ? " cancelled" : " taken"));
	}

	private void tick() {
		currentTick++;
		List<BukkitRunnable> due = new ArrayList<>();
		for (Map.Entry<BukkitRunnable, Long> task : tasks.entrySet()) {
			if (task.getValue() <= currentTick) {
				due.add(task.getKey());
			}
		}
		for (BukkitRunnable task : due) {
			if (tasks.remove(task) != null) {
				task.run();
			}
		}
	}

	private void where() {
		for (CraftPlayer player : players.values()) {
			print(player.getName() + " " + player.getLocation() + (player.isInsideVehicle() ? " riding " + player.getVehicle().getName() : ""));
		}
		for (CraftEntity animal : animals.values()) {
			String type = animal instanceof Horse ? " horse " : " pig ";
			print(animal.getName() + type + animal.getLocation() + (animal.getPassenger() != null ? " carrying " + animal.getPassenger().getName() : ""));
		}
	}

	private void dispatch(CommandSender sender, String[] words, int start) {
		String label = words[start].startsWith("/") ? words[start].substring(1) : words[start];
		PluginCommand command = getCommand(label);
		if (command == null) {
			throw new IllegalArgumentException("unknown command " + label);
		}
		command.execute(sender, label, Arrays.copyOfRange(words, start + 1, words.length));
	}

	private Location location(String[] words, int start) {
		return new Location(getWorld(words[start]), number(words[start + 1]), number(words[start + 2]), number(words[start + 3]));
	}

	private static double number(String word) {
		try {
			return Double.parseDouble(word);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: " + word);
		}
	}

	private CraftPlayer player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("unknown player " + name);
		}
		return players.get(name);
	}

	/** A player by name or an animal by ID. */
	public CraftEntity entity(String id) {
		if (!animals.containsKey(id) && !players.containsKey(id)) {
			throw new IllegalArgumentException("unknown player or animal " + id);
		}
		return animals.containsKey(id) ? animals.get(id) : players.get(id);
	}

	/** An entity left this chunk: with no entity left in it, it unloads unless a listener cancels. */
	public void leftChunk(Chunk chunk) {
		// Only the players and animals still in the chunk keep it loaded here, unlike the game,
		// where chunks unload by their distance from players and not by the entities left in them.
		List<CraftEntity> entities = new ArrayList<CraftEntity>(players.values());
		entities.addAll(animals.values());
		for (CraftEntity entity : entities) {
			if (chunk.contains(entity.getLocation())) {
				return;
			}
		}
		ChunkUnloadEvent event = new ChunkUnloadEvent(chunk);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			chunk.unload();
		}
	}

	/** Worlds are made on first use. */
	public World getWorld(String name) {
		// Bukkit's getWorld gives null for a world that is not loaded; here any name creates one.
		if (!worlds.containsKey(name)) {
			worlds.put(name, new World(name));
		}
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void schedule(BukkitRunnable task, long delay) {
		tasks.put(task, currentTick + Math.max(1, delay));
	}

	public void unschedule(BukkitRunnable task) {
		tasks.remove(task);
	}

	public void print(String line) {
		out.println(line);
		out.flush();
	}
}
