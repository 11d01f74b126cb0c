// Stand-in for the Bukkit API: a pig.
package org.bukkit.entity;

public interface Pig extends Entity {
}
