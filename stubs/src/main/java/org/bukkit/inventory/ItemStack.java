// Stand-in for the Bukkit API: an item, such as a saddle.
package org.bukkit.inventory;

public class ItemStack {
}
