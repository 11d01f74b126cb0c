// Stand-in for the Bukkit API: the block types the plugin and the console use.
package org.bukkit;

public enum Material {
	AIR, WATER
}
