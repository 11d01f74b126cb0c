/*
 * Handles the command that releases a claimed horse. A player riding a Horse passes the horse's
 * name as the first argument. Checking and removing the claim are left to that player's
 * UserDataHandler.
 */
package me.SoldeZa.HorseTpWithMe.Commands;

import me.SoldeZa.HorseTpWithMe.HorseTpWithMe;
import me.SoldeZa.HorseTpWithMe.UserDataHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class UnclaimHorse implements CommandExecutor {
    Plugin plugin = HorseTpWithMe.getPlugin();
    
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
	
	if(!(cs instanceof Player)){
	    
	    cs.sendMessage(ChatColor.RED + "Only in-game players can do that.");
	    return true;
	    
	}
	
	final Player player = (Player) cs;
	
	// Only args[0] is used and any extra words are ignored; a missing name gets this class's own
	// usage line instead of Bukkit's.
	if(args.length >= 1){
	    
	    if(player.isInsideVehicle()){
		
		if(player.getVehicle() instanceof Horse){
		    
		    Horse horse = (Horse) player.getVehicle();
		    UserDataHandler user = new UserDataHandler(player.getUniqueId());
		    String name = args[0];
		    
		    user.unClaimHorse(player, horse, name);
		    return true;
		    
		}
		
	    }
	    
	} else {
	    player.sendMessage("Usage: /" + label + " <Horse Name>");
	    return true;
	}
	
	// Reached when the player is not riding a horse; false makes Bukkit show the registered usage.
	return false;
    }
    
}
