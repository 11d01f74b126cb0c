// Stand-in for the Bukkit API: a world is its chunks and the blocks set in it; all else is AIR.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, Chunk> chunks = new HashMap<>();
	private final Map<String, Material> blocks = new HashMap<>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Chunk getChunkAt(int x, int z) {
		String key = x + "," + z;
		if (!chunks.containsKey(key)) {
			chunks.put(key, new Chunk(this, x, z));
		}
		return chunks.get(key);
	}

	public Block getBlockAt(final int x, final int y, final int z) {
		final String key = x + "," + y + "," + z;
		return new Block() {
			@Override
			public Material getType() {
				return blocks.containsKey(key) ? blocks.get(key) : Material.AIR;
			}

			@Override
			public void setType(Material type) {
				blocks.put(key, type);
			}
		};
	}
}
