/*
 * Keeps one player's YAML record at PlayerData/<player UUID>.yml. It holds their name, any
 * PreviousName, UniqueID, the parallel HorseIDList and HorseNameList, and a Horses.<name> section
 * mapping each name to a horse UUID. claimHorse and unClaimHorse reload the file, check the claim
 * count and both lists, update the horse's own record through HorseDataHandler and then save, so
 * the two records move together. getUserFile and saveUserFile instead work on the copy loaded in
 * the constructor, which does not reflect later saves made by the claim methods.
 */
package me.SoldeZa.HorseTpWithMe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class UserDataHandler {
    Plugin plugin = HorseTpWithMe.getPlugin();
    UUID uuid;
    File userFile;
    FileConfiguration userConfig;
    
    public UserDataHandler(final UUID uuid){
	this.uuid = uuid;
	this.userFile = new File(plugin.getDataFolder(), "PlayerData" + File.separator + uuid + ".yml");
	this.userConfig = YamlConfiguration.loadConfiguration(userFile);
    }
    
    public void createUser(final Player player){
	if(!userFile.exists()){
	    
	    try {
		final YamlConfiguration userConfig = YamlConfiguration.loadConfiguration(userFile);
		userConfig.set("Name", player.getName());
		userConfig.set("UniqueID", player.getUniqueId().toString());
		userConfig.set("HorseIDList", new ArrayList<>());
		userConfig.set("HorseNameList", new ArrayList<>());
		userConfig.save(userFile);
		
	    } catch(Exception e){
		e.printStackTrace();
	    }
	    
	} else if(userFile.exists()){
	    
	    try {
		final YamlConfiguration userConfig = YamlConfiguration.loadConfiguration(userFile);
		
		// If the player's current name differs from the stored one, the old name moves to
		// PreviousName. For example, stored "Alex" and current "Alex2" give PreviousName Alex and
		// Name Alex2.
		if(!player.getName().equals(userConfig.getString("Name"))){
		    
		    userConfig.set("PreviousName", userConfig.getString("Name"));
		    userConfig.set("Name", player.getName());
		    userConfig.save(userFile);
		    
		}
	    } catch(Exception e){
		e.printStackTrace();
	    }
	    
	}
    }
    
    /**
     * Needs the ridden horse's UUID to be listed and the lowercased name to be listed for that
     * horse. If the name is not listed for it, nothing is changed and no message is sent. With no
     * claimed horses, nothing is said either.
     */
    public void unClaimHorse(final Player owner, final Horse horse, String name){
	
	// Makes sure the record exists, with empty horse lists, before it is read below.
	if(!userFile.exists())
	    createUser(owner);
	
	try {
	    final YamlConfiguration userConfig = YamlConfiguration.loadConfiguration(userFile);
	    
	    List<String> uuidLs = userConfig.getStringList("HorseIDList");
	    List<String> nameLs = userConfig.getStringList("HorseNameList");
	    
	    final int claimedHorseAmount = uuidLs.size();
	    
	    if(claimedHorseAmount != 0){
		
		if(uuidLs.contains(horse.getUniqueId().toString())){
		    
		    // Names are matched in lowercase, so only names stored in lowercase can be unclaimed.
		    name = name.toLowerCase();
		    
		    if(nameLs.contains(name) && horse.getUniqueId().toString().equals(userConfig.getString("Horses." + name))){
			
			List<String> nameL = new ArrayList<>();
			List<String> uuidL = new ArrayList<>();
			uuidL.addAll(uuidLs);
			// remove(Object) drops only the first matching entry, which is enough because
			// claimHorse refuses a UUID that is already listed.
			uuidL.remove(horse.getUniqueId().toString());
			userConfig.set("HorseIDList", uuidL);
			
			nameL.addAll(nameLs);
			nameL.remove(name);
			userConfig.set("HorseNameList", nameL);
			
			// The horse file deleted is the one mapped to this name, which is the ridden horse.
			final UUID delete = UUID.fromString(userConfig.getString("Horses." + name.toLowerCase()));
			
			HorseDataHandler horsey = new HorseDataHandler(delete);
			horsey.deleteHorse();
			
			// Setting null removes the name's key from the Horses section before saving.
			userConfig.set("Horses." + name.toLowerCase(), null);
			userConfig.save(userFile);
			owner.sendMessage(ChatColor.GREEN + "You have successfully unclaimed a horse. (" + ChatColor.DARK_GREEN + name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase() + ")");
			owner.sendMessage(ChatColor.YELLOW + "Remember to set " + ChatColor.GOLD + name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase() + "'s " + ChatColor.YELLOW + "home location with /sethorsehome");
		    }
		    
		} else owner.sendMessage(ChatColor.RED + "This horse doesn't belong to you.");
		
	    }
	    
	} catch(Exception e){
	    e.printStackTrace();
	}
	
    }
    
    public void claimHorse(final Player owner, final Horse horse, final String name){
	
	if(!userFile.exists())
	    createUser(owner);
	try {
	    final YamlConfiguration userConfig = YamlConfiguration.loadConfiguration(userFile);
	    List<String> uuidLs = userConfig.getStringList("HorseIDList");
	    List<String> nameLs = userConfig.getStringList("HorseNameList");
	    
	    // The cap comes from Claimed-Horse-Amount in the plugin config. With a cap of 3 and three
	    // UUIDs already listed, the claim is refused.
	    final int maxHorseClaimAmount = plugin.getConfig().getInt("Claimed-Horse-Amount");
	    final int claimedHorseAmount = uuidLs.size();
	    
	    if(claimedHorseAmount < maxHorseClaimAmount){
		if(!uuidLs.contains(horse.getUniqueId().toString())){
		    
		    // The name check is case-sensitive against HorseNameList.
		    if(!nameLs.contains(name)){
			
			List<String> nameL = new ArrayList<>();
			List<String> uuidL = new ArrayList<>();
			uuidL.addAll(uuidLs);
			uuidL.add(horse.getUniqueId().toString());
			userConfig.set("HorseIDList", uuidL);
			
			nameL.addAll(nameLs);
			nameL.add(name);
			userConfig.set("HorseNameList", nameL);
			
			// The horse's record is written before the player's, and its owner is then read back
			// to see whether this player's claim took effect.
			HorseDataHandler horsey = new HorseDataHandler(horse.getUniqueId());
			horsey.setOwner(owner, horse, name);
			// A horse that another player owns is not added to this player's record.
			if(!owner.getUniqueId().equals(horsey.getHorseOwnerID()))
			    return;
			
			// The lists and the name mapping reach the file only in this save, so a refused claim
			// leaves the player's record unchanged.
			userConfig.set("Horses." + name, horse.getUniqueId().toString());
			userConfig.save(userFile);
			
			owner.sendMessage(ChatColor.GREEN + "You have successfully claimed this horse. (" + ChatColor.DARK_GREEN + name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase() + ")");
			
		    } else owner.sendMessage(ChatColor.RED + "You already have a horse named " + name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase() + ".");
		    
		} else owner.sendMessage(ChatColor.RED + "You have already claimed this horse.");
		
	    } else owner.sendMessage(ChatColor.RED + "You cannot own anymore then " + ChatColor.DARK_RED + maxHorseClaimAmount + ChatColor.RED + " horses.");
	    
	} catch(Exception e){
	    e.printStackTrace();
	}
	
    }
    
    /**
     * Returns the configuration loaded at construction, not one reloaded from disk.
     */
    public FileConfiguration getUserFile(){
	return userConfig;
    }
    
    /**
     * Writes that constructor-time copy back, which would replace any horse lists saved since then
     * by claimHorse or unClaimHorse for this player.
     */
    public void saveUserFile(){
	try {
	    getUserFile().save(userFile);
	} catch(Exception e){
	    e.printStackTrace();
	}
    }
}
