/*
 * Handles the claim command for a player who is riding a horse. The single argument is lowercased
 * and passed, with the horse, to UserDataHandler.claimHorse, which runs the limit, duplicate and
 * ownership checks and sends the replies. Senders that are not players get an error message
 * instead.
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

public class ClaimHorse implements CommandExecutor {
    Plugin plugin = HorseTpWithMe.getPlugin();
    
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
	
	if(!(cs instanceof Player)){
	    
	    cs.sendMessage(ChatColor.RED + "Only in-game players can do that.");
	    return true;
	    
	}
	
	final Player player = (Player) cs;
	
	// Exactly one argument is accepted. Returning false makes Bukkit show the command's usage
	// text.
	if(args.length == 1){
	    
	    if(player.isInsideVehicle()){
		
		if(player.getVehicle() instanceof Horse){
		    
		    Horse horse = (Horse) player.getVehicle();
		    // The handler reads the player's file from disk, and claimHorse creates that file
		    // first if it is missing.
		    UserDataHandler user = new UserDataHandler(player.getUniqueId());
		    // Lowercased so that stored names and name checks ignore case.
		    String name = args[0].toLowerCase();
		    // claimHorse reports refusals to the player itself, so true is returned whatever the
		    // outcome.
		    user.claimHorse(player, horse, name);
		    return true;
		    
		}
		
	    }
	    
	} else return false;
	
	// Reached when the player is not riding, or is riding something other than a horse. False
	// makes Bukkit show the usage text.
	return false;
    }
    
}
