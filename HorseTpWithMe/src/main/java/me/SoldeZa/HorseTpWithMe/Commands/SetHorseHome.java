/*
 * Handles the command that stores a ridden horse's home. The sender must be a player sitting on a
 * Horse whose data file names that player as owner. The horse's current location is written
 * through HorseDataHandler, then read back from the file, so the reply shows the saved block
 * coordinates and world.
 */
package me.SoldeZa.HorseTpWithMe.Commands;

import me.SoldeZa.HorseTpWithMe.HorseDataHandler;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;

public class SetHorseHome implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
	
	// Console and command-block senders get a message and true, so Bukkit adds no usage text.
	if(!(cs instanceof Player)){
	    
	    cs.sendMessage(ChatColor.RED + "Only in-game players can do that.");
	    return true;
	    
	}
	
	Player player = (Player) cs;
	
	if(player.isInsideVehicle()){
	    
	    if(player.getVehicle() instanceof Horse){
		Horse horse = (Horse) player.getVehicle();
		
		HorseDataHandler horsey = new HorseDataHandler(horse.getUniqueId());
		// A horse with no OwnerID in its file counts as unclaimed.
		if(horsey.getHorseOwnerID() != null){
		    if(horsey.getHorseOwnerID().equals(player.getUniqueId())){
			horsey.setHorseHome(horse.getLocation());
			
			// Reading the home back gives the floored block coordinates, e.g. an x of 12.8 is
			// saved and shown as 12.
			final Location loc = horsey.getHorseHome();
			final int x = loc.getBlockX();
			final int y = loc.getBlockY();
			final int z = loc.getBlockZ();
			final String world = loc.getWorld().getName();
			
			final String horseName = horsey.getHorseName();
			
			player.sendMessage(ChatColor.GREEN + "Set " + horseName + "'s home to x: " + ChatColor.DARK_GREEN + x + ChatColor.GREEN + " y: " + ChatColor.DARK_GREEN + y + ChatColor.GREEN + " z: " + ChatColor.DARK_GREEN + z + ChatColor.GREEN + " in the world: " + ChatColor.DARK_GREEN + world);
			return true;
			
		    } else player.sendMessage(ChatColor.RED + "This horse doesn't belong to you.");
		} else player.sendMessage(ChatColor.RED + "Horses must be claimed before setting their home.");
		return true;
		
	    }
	    
	} else return false;
	
	// Reached when the player rides something other than a horse, or, via the else above, rides
	// nothing; false makes Bukkit show the registered usage.
	return false;
    }
    
}
