/*
 * Reads and writes one horse's YAML record, kept as HorseData/<horse UUID>.yml in the plugin's
 * data folder, with the keys UniqueID, OwnerID, Name and HorseHome.X/Y/Z/World. Every method that
 * reads or writes keys loads the file again first, so values saved by another handler for the same
 * horse are seen, and each method that changes keys saves at once. setOwner creates the record if
 * absent and records only the first claimant. deleteHorse removes the file, after which
 * getHorseOwnerID reports no owner.
 */
package me.SoldeZa.HorseTpWithMe;

import java.io.File;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class HorseDataHandler {
    Plugin plugin = HorseTpWithMe.getPlugin();
    UUID uuid;
    File horseFile;
    FileConfiguration horseConfig;
    
    public HorseDataHandler(final UUID uuid){
	this.uuid = uuid;
	this.horseFile = new File(plugin.getDataFolder(), "HorseData" + File.separator + uuid + ".yml");
	this.horseConfig = YamlConfiguration.loadConfiguration(horseFile);
    }
    
    public void createHorse(final Horse horse){
	
	// Only a missing file is written, so an existing record and its owner are never overwritten
	// here.
	if(!horseFile.exists()){
	    
	    try {
		
		YamlConfiguration horseConfig = YamlConfiguration.loadConfiguration(horseFile);
		horseConfig.set("UniqueID", horse.getUniqueId().toString());
		horseConfig.save(horseFile);
		
	    } catch(Exception e){
		e.printStackTrace();
	    }
	    
	}
	
    }
    
    /**
     * Needs a home already saved by setHorseHome, whose keys getHorseHome parses.
     */
    public void sendHorseHome(final Horse horse){
	horse.teleport(this.getHorseHome());
    }
    
    public UUID getHorseOwnerID(){
	
	final YamlConfiguration horseConfig = YamlConfiguration.loadConfiguration(horseFile);
	
	if(horseConfig.getString("OwnerID") == null)
	    return null;
	
	return UUID.fromString(horseConfig.getString("OwnerID"));
	
    }
    
    public String getHorseName(){
	
	final YamlConfiguration horseConfig = YamlConfiguration.loadConfiguration(horseFile);
	
	if(horseConfig.getString("Name") == null)
	    return null;
	
	String name = horseConfig.getString("Name");
	// Stored names are shown with one leading capital, e.g. "sHADOW" becomes "Shadow".
	name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
	
	return name;
	
    }
    
    public void setHorseHome(final Location loc){
	
	try {
	    final YamlConfiguration horseConfig = YamlConfiguration.loadConfiguration(horseFile);
	    
	    // Block coordinates are floored and stored as strings, so an x of -0.5 is kept as "-1".
	    final String x = String.valueOf(loc.getBlockX());
	    final String y = String.valueOf(loc.getBlockY());
	    final String z = String.valueOf(loc.getBlockZ());
	    
	    final String world = loc.getWorld().getName();
	    
	    horseConfig.set("HorseHome.X", x);
	    horseConfig.set("HorseHome.Y", y);
	    horseConfig.set("HorseHome.Z", z);
	    horseConfig.set("HorseHome.World", world);
	    
	    horseConfig.save(horseFile);
	} catch(Exception e){
	    e.printStackTrace();
	}
	
    }
    
    public Location getHorseHome(){
	
	final YamlConfiguration horseConfig = YamlConfiguration.loadConfiguration(horseFile);
	
	final World world = Bukkit.getWorld(horseConfig.getString("HorseHome.World"));
	// The strings written by setHorseHome are parsed back, giving whole-number positions at the
	// block corner, e.g. "12" becomes 12.0.
	final double x = Double.valueOf(horseConfig.getString("HorseHome.X"));
	final double y = Double.valueOf(horseConfig.getString("HorseHome.Y"));
	final double z = Double.valueOf(horseConfig.getString("HorseHome.Z"));
	
	return new Location(world, x, y, z);
    }
    
    public void setOwner(final Player owner, final Horse horse, final String name){
	if(!horseFile.exists())
	    this.createHorse(horse);
	try {
	    final YamlConfiguration horseConfig = YamlConfiguration.loadConfiguration(horseFile);
	    // The first claimant wins. Later callers are sent a message, and the file keeps the
	    // original OwnerID and Name.
	    if(horseConfig.getString("OwnerID") == null){
		
		horseConfig.set("OwnerID", owner.getUniqueId().toString());
		horseConfig.set("Name", name);
		
		horseConfig.save(horseFile);
		
	    } else owner.sendMessage(ChatColor.RED + "This horse has been claimed by someone else");
	    
	} catch(Exception e){
	    e.printStackTrace();
	}
    }
    
    public void deleteHorse(){
	horseFile.delete();
    }
    
}
