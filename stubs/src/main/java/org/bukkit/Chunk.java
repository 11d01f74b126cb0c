// Stand-in for the Bukkit API: a 16 by 16 column of a world, loaded until an unload goes through.
package org.bukkit;

public class Chunk {
	private final World world;
	private final int x;
	private final int z;
	private boolean loaded = true;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public boolean load() {
		loaded = true;
		return true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	void unload() {
		loaded = false;
	}

	boolean contains(Location loc) {
		return loc.getWorld() == world && loc.getBlockX() >> 4 == x && loc.getBlockZ() >> 4 == z;
	}
}
