/*
 * Carries a player's tamed horse along when the player teleports while riding it, unless the
 * player is sneaking. onTp records the horse's chunk in chunkMap, and onChunkUnload keeps that
 * chunk loaded. One tick later it checks the world blacklist, moves the horse to the player, frees
 * the chunk and re-seats the player two ticks after that. It also cancels suffocation damage to
 * horses ridden by players.
 */
package me.SoldeZa.HorseTpWithMe;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Listeners implements Listener {
		/**
		 * Used to schedule the delayed tasks and to read Use-A-Permission and Blacklisted-Worlds.
		 */
		Plugin plugin = HorseTpWithMe.getPlugin();
		// Horses waiting to be teleported, with the chunk that must stay loaded until then
		Map<Entity, Chunk> chunkMap = new HashMap<>();

		@EventHandler
		public void HorseProtect (EntityDamageEvent evt) {
			if(evt.getEntity() instanceof Horse) {
				// Only suffocation is cancelled, and only with a player aboard; all other damage
				// passes through.
				if(evt.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION) {
					Horse horse = (Horse) evt.getEntity();
					if(horse.getPassenger() != null) {
						if(horse.getPassenger() instanceof Player) {
							evt.setCancelled(true);
						}
					}
				}
			}
		}
		
		public void tellMVToAllowHorse(Horse horse) {
		}
		
		/**
		 * Untamed horses always fail. A tamed horse on the ground passes. In the air it passes
		 * only if the block at its location is AIR.
		 */
		public boolean canBeTeleported(Horse horse) {
			if(horse.isTamed() && horse.isOnGround()) {
				return true;
			} else if(horse.isTamed()) {
				if(!horse.isOnGround()) {
					if(horse.getLocation().getBlock().getType() == Material.AIR) {
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			}
			return false;
		}
		
		@EventHandler
		public void onTp(PlayerTeleportEvent evt) {
			Player player = evt.getPlayer();
			
			// Sneaking during the teleport leaves the horse behind.
			if(!player.isSneaking()) {
				if(player.isInsideVehicle()) {
					Entity ride = player.getVehicle();
					if(ride instanceof Horse) {
						Horse horse = (Horse) ride;
						if(canBeTeleported(horse)) {
							if(canTpHorse(player)) {
								// Recorded before the delay, so onChunkUnload keeps the horse's
								// chunk loaded until the task runs.
								chunkMap.put(horse, horse.getLocation().getChunk());

								new BukkitRunnable() {

									@Override
									public void run() {
										
										// Runs one tick after the event, so the player's world and
										// location are the teleport destination.
										if(isNotBlacklistedWorld(player, player.getWorld().getName())) {
											
											if(horse.getLocation().getChunk().isLoaded() == false) {
												horse.getLocation().getChunk().load();
											}
											
											horse.teleport(player.getLocation());
											
											// Removing the entry lets the old chunk unload again.
											// The else branch does the same so an entry is never
											// left behind.
											chunkMap.remove(horse);
											
											horse.getWorld().refreshChunk(horse.getLocation().getChunk().getX(), horse.getLocation().getChunk().getZ());
									
											new BukkitRunnable() {
												
												public void run() {
													horse.setPassenger(player);
												}
																								
											}.runTaskLater(plugin, 2L);

										} else {
											player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "WARNING: " + ChatColor.RESET + "" + ChatColor.RED + "Horse teleportation is disabled for this world.");
											chunkMap.remove(horse);
										}
									}
								}.runTaskLater(plugin, 1);
								
							}
						}
					}
				}
			}
		}
		
		/**
		 * Returns false only when the world is listed and the player has neither
		 * horsey.ignoreblacklist nor op.
		 */
		public boolean isNotBlacklistedWorld(Player player, String world) {
			if(plugin.getConfig().getStringList("Blacklisted-Worlds").contains(world)) {
				if(player.hasPermission("horsey.ignoreblacklist") || player.isOp()) {
					return true;
				} else {
					return false;				}
			} else {
				return true;
			}
		}
		

		@EventHandler
		public void onChunkUnload(ChunkUnloadEvent evt) {
			Chunk chunk = evt.getChunk();
			
			// containsValue scans every pending entry, and equal chunks from several horses all
			// block the unload.
			if(chunkMap.containsValue(chunk)) {
				evt.setCancelled(true);
			}
		}
		
		/**
		 * With Use-A-Permission false, every player may take a horse along. Otherwise the player
		 * needs horsey.teleport or op.
		 */
		public boolean canTpHorse(Player player) {
			if(plugin.getConfig().getBoolean("Use-A-Permission")) {
				if(player.hasPermission("horsey.teleport") || player.isOp()) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
}
