/*
 * Makes a ridden horse follow its rider when the rider teleports just after a command. Command
 * events put a player's name in list for 3 ticks. When Use-A-Permissioin is true, only holders of
 * horsey.teleport or ops are added; otherwise anyone is. Leaving a horse records that horse and
 * its rider in map. A teleport of a player still riding a horse that is in map, with the name in
 * list, schedules the horse to follow and removes the pairing.
 */
package me.SoldeZa;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class HorseTpWithMe extends JavaPlugin implements Listener {
	private HashMap<Vehicle , Player> map = new HashMap<Vehicle, Player>();
	private HashMap<Player, Player> tpmap = new HashMap<Player, Player>();
	private HashMap<Player, Player> tphmap = new HashMap<Player, Player>();
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<Player> timeout = new ArrayList<Player>();
	private ArrayList<Player> cancle = new ArrayList<Player>();
	
	public void onEnable(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		loadConfig();
		getLogger().info("HorseTpWithMe is Enabled");
		getLogger().info("Congrats, HorseTpWithMe is working!");
		this.saveDefaultConfig();

	}
	/**
	 * Sets false as the default for Use-A-Permissioin and copies defaults into the loaded config,
	 * so getBoolean returns false until the file sets the key.
	 */
	public void loadConfig() {
		String path = "Use-A-Permissioin";
		this.getConfig().addDefault(path, false);

		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
	}

	
	
	@EventHandler
	public void PlayerCommand(PlayerCommandPreprocessEvent event) {
		// Only the sender's name is added, if they qualify.
		for(final Player all : Bukkit.getServer().getOnlinePlayers()) {
			if (!all.equals(event.getPlayer())) continue;
			if (getConfig().getBoolean("Use-A-Permissioin")) {
				if (all.hasPermission("horsey.teleport") || all.isOp()) {
					list.add(all.getName());
					// The name is removed after 3 ticks, so only a teleport inside that window
					// counts.
					new BukkitRunnable() {
						@Override
						public void run() {
							list.remove(all.getName());
						}

					}.runTaskLater(this, 3L);
					break;
				}
			}else{
				if (!getConfig().getBoolean("Use-A-Permissioin")){
					list.add(all.getName());
					new BukkitRunnable() {
						@Override
						public void run() {
							list.remove(all.getName());
						}

					}.runTaskLater(this, 3L);
					break;
				}
			}
		}
	}
	@EventHandler
	public void PlayerCommand(ServerCommandEvent event) {
		// Console commands have no player, so this adds the first qualifying online player in
		// iteration order and stops. With nobody online, nothing is added.
		for(final Player all : Bukkit.getServer().getOnlinePlayers()) {
			if (getConfig().getBoolean("Use-A-Permissioin")) {
				if (all.hasPermission("horsey.teleport") || all.isOp()) {
					list.add(all.getName());
					new BukkitRunnable() {
						@Override
						public void run() {
							list.remove(all.getName());
						}

					}.runTaskLater(this, 3L);
					break;
				}
			}else{
				if (!getConfig().getBoolean("Use-A-Permissioin")){
					list.add(all.getName());
					new BukkitRunnable() {
						@Override
						public void run() {
							list.remove(all.getName());
						}

					}.runTaskLater(this, 3L);
					break;
				}
			}
		}
	}
	@EventHandler(priority=EventPriority.HIGHEST)
	public void playerTeleport(PlayerTeleportEvent event) {
		final Player player = event.getPlayer();
		final Vehicle horse = (Vehicle) player.getVehicle();
		//Teleporting a passenger does not make them teleport so gota teleport the vehicle
		if (player.isInsideVehicle()) {
			if (map.containsKey(player.getVehicle()) && list.contains(player.getName())) {
				// Waiting 3 ticks lets the teleport finish, so the horse is sent to the player's
				// new location and the player is then set back on it.
				new BukkitRunnable() {
					public void run() {
						horse.teleport(player.getLocation());
						horse.setPassenger(player);
					}
				}.runTaskLater(this, 3L);
				// Removes the horse only while it is paired with this player, so another teleport
				// needs a fresh exit first.
				map.remove(player.getVehicle(), player);
				return;
			}		
		}
	}




	@EventHandler
	public void playerExit(VehicleExitEvent event) {
		// Holds null when the entity leaving is not a player; the type check below keeps that case
		// out of map.
		final Player player = event.getExited() instanceof Player ? (Player)event.getExited() : null;
		
		if (event.getVehicle() instanceof Horse && event.getExited() instanceof Player) {
			//add to map
			map.put(event.getVehicle(), player);
			if (map.containsKey(event.getVehicle())) {
				return;
			}
			
		}
		
	}
}
