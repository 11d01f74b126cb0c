// Stand-in for the Bukkit API: the block and item types the plugin and the console use.
package org.bukkit;

public enum Material {
	AIR, WATER, LAVA, STONE, SADDLE
}
