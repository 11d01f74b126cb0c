package me.SoldeZa.HorseTpWithMe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.SoldeZa.HorseTpWithMe.Events.AnimalTeleportEvent;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Carries the horse or pig a player just dismounted along with that player's next teleport, then
 * seats the player on it again.
 */
public class Listeners implements Listener {
	private Plugin plugin;
	private Set<Chunk> chunkSet;
	private Map<Player, Entity> dismountMap;
	private Set<Entity> entitySet;
	public Listeners() {
		this.plugin = HorseTpWithMe.getPlugin();
		this.chunkSet = new HashSet<Chunk>();
		this.dismountMap = new HashMap<Player, Entity>();
		this.entitySet = new HashSet<Entity>();
	}
	/**
	 * HIGHEST runs after lower priorities, so this cancel overrides theirs.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void HorseProtect(EntityDamageEvent evt) {
		// Checks to see if the entity is a horse, and that that damage is from suffocation!
		if (!(evt.getEntity() instanceof Horse) || evt.getCause() != DamageCause.SUFFOCATION) {
			return;
		}
		Horse horse = (Horse) evt.getEntity();
		// A horse ridden by a player, or one being teleported, does not suffocate.
		if (horse.getPassenger() != null) {
			// A horse carrying a non-player passenger is not protected.
			if (horse.getPassenger() instanceof Player) {
				evt.setCancelled(true);
			}
		} else {
			if (this.entitySet.contains(horse)) {
				evt.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent evt) {
		if (this.chunkSet.contains(evt.getChunk())) {
			evt.setCancelled(true);
		}
	}
	@EventHandler
	public void onExit(VehicleExitEvent evt) {
		// Checks to see that the entity leaving the vehicle is a player!
		if (!(evt.getExited() instanceof Player)) {
			return;
		}
		Player player = (Player) evt.getExited();
		// Checks that the player isn't sneaking!
		if (player.isSneaking()) {
			return;
		}
		// Checks that the player is able to teleport a horse!
		if (!this.canTpHorse(player)) {
			return;
		}
		Entity entity = evt.getVehicle();
		// Checks that the animal can be teleported.
		if (!canAnimalBeTeleported(entity)) {
			return;
		}
		// Checks to see if horse, or pig.
		if (entity instanceof Pig) {
			// Checks that pigs may be teleported
			if (this.plugin.getConfig().getBoolean("TeleportPigs")) {
				// Passes the validation, therefore the pig is added to the dismountMap
				this.dismountMap.put(player, entity);
			}
		} else if (entity instanceof Horse) {
			this.dismountMap.put(player, entity);
		}
	}
	@EventHandler(ignoreCancelled = true)
	public void onPlayerTp(PlayerTeleportEvent evt) {
		// Checks to see if the player is in the HashMap.
		final Player player = evt.getPlayer();
		// Only a player who just left an allowed animal has an entry. Cancelled teleports never
		// reach this handler, so the entry then waits for the player's next teleport.
		if (!this.dismountMap.containsKey(player)) {
			return;
		}
		final Entity entity = this.dismountMap.get(player);
		// Removes the player from the HashMap
		this.dismountMap.remove(player);
		// Checks that the animal is a horse or a pig!
		if (!(entity instanceof Horse || entity instanceof Pig)) {
			return;
		}
		// Runs two ticks later so the player's teleport has finished and player.getLocation() is
		// the destination.
		new BukkitRunnable() {
			@Override
			public void run() {
				Location loc = player.getLocation();
				AnimalTeleportEvent animaltpevent = new AnimalTeleportEvent(
						entity, player, loc, entity.getLocation());
				Listeners.this.plugin.getServer().getPluginManager()
						.callEvent(animaltpevent);
				// Checks that the event hasn't been cancelled!
				if (animaltpevent.isCancelled()) {
					return;
				}
				// The old chunk is kept in chunkSet so onChunkUnload keeps it loaded while the
				// animal is moved out of it; it is released right after the teleport.
				Chunk fHorseChunk = entity.getLocation().getChunk();
				Listeners.this.chunkSet.add(fHorseChunk);
				loc.getChunk().load();
				// While marked, HorseProtect cancels suffocation for the animal, which has no
				// passenger until the remount below.
				Listeners.this.entitySet.add(entity);
				entity.teleport(loc);
				Listeners.this.chunkSet.remove(fHorseChunk);
				entity.getLocation().getChunk().load();
				// The rider is seated again three ticks after the teleport; only then is the
				// suffocation guard lifted.
				new BukkitRunnable() {
					@Override
					public void run() {
						entity.setPassenger(player);
						Listeners.this.entitySet.remove(entity);
						HorseTpWithMe.nms.sendMountPacket(player);
						this.cancel();
					}
				}.runTaskLater(Listeners.this.plugin, 3);
				this.cancel();
			}
		}.runTaskLater(this.plugin, 2);
	}
	/**
	 * LOWEST runs first, so later handlers see this cancel. By now the rider already stands at the
	 * destination, so the blacklist is checked against the target world.
	 */
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onAnimalTp(AnimalTeleportEvent evt) {
		// Blacklisted Worlds!!
		// Only teleports between worlds are checked.
		if (evt.getFrom().getWorld().equals(evt.getDestination().getWorld())) {
			return;
		}
		// Player is not in a Blacklisted world, or may ignore the blacklist.
		if (isNotBlacklistedWorld(evt.getRider())) {
			return;
		}
		evt.setCancelled(true);
		if (evt.getEntity() instanceof Horse) {
			evt.getRider().sendMessage(
					ChatColor.translateAlternateColorCodes(
							'&',
							this.plugin.getConfig()
									.getString("Blacklisted-World-Message")
									.replace("{ANIMAL}", "Horse")));
		}
		if (evt.getEntity() instanceof Pig) {
			evt.getRider().sendMessage(
					ChatColor.translateAlternateColorCodes(
							'&',
							this.plugin.getConfig()
									.getString("Blacklisted-World-Message")
									.replace("{ANIMAL}", "Pig")));
		}
	}
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onAnimalTpMonitor(AnimalTeleportEvent evt) {
		
	}
	private boolean isNotBlacklistedWorld(Player player) {
		String worldName = player.getLocation().getWorld().getName();
		if (!this.plugin.getConfig().getStringList("Blacklisted-Worlds")
				.contains(worldName)) {
			return true;
		}
		// Ops and holders of horsey.ignoreblacklist pass even in a listed world.
		if (player.hasPermission("horsey.ignoreblacklist") || player.isOp()) {
			return true;
		}
		return false;
	}
	private boolean canTpHorse(Player player) {
		// With Use-A-Permission off, every player passes.
		if (this.plugin.getConfig().getBoolean("Use-A-Permission")) {
			if (player.hasPermission("horsey.teleport") || player.isOp()) {
				return true;
			}
			return false;
		}
		return true;

	}
	public boolean canAnimalBeTeleported(Entity entity) {
		if (entity instanceof Horse) {
			if (this.horseCanBeTeleported((Horse) entity)) {
				return true;
			}
		} else if (entity instanceof Pig) {
			if (this.pigCanBeTeleported((Pig) entity)) {
				return true;
			}
		}
		return false;
	}
	private boolean horseCanBeTeleported(Horse horse) {
		// Checks that the horse is wearing a saddle
		if (this.plugin.getConfig().getBoolean("RequireSaddle")) {
			if (horse.getInventory().getSaddle() == null) {
				return false;
			}
		}
		// Checks that the horse is able to be teleported!
		if (!horse.isTamed()) {
			return false;
		}
		// Only an animal off the ground whose block is not air, such as one in water, is refused.
		if (horse.isOnGround()) {
			return true;
		}
		if (horse.getLocation().getBlock().getType() == Material.AIR) {
			return true;
		}
		return false;
	}
	private boolean pigCanBeTeleported(Pig pig) {
		// Pigs need no saddle or taming, only the same footing test as horses.
		if (pig.isOnGround()) {
			return true;
		}
		if (pig.getLocation().getBlock().getType() == Material.AIR) {
			return true;
		}
		return false;
	}
}
