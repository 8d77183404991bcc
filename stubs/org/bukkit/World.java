// Stand-in for a Bukkit world: flat ground, every block below y 64 is STONE and every other AIR,
// until one is set.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World
{
	private final Map<List<Integer>, Material> blocks = new HashMap<>();

	private static List<Integer> key(double x, double y, double z)
	{
		return List.of((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public Block getBlockAt(Location l)
	{
		Material set = blocks.get(key(l.getX(), l.getY(), l.getZ()));
		return new Block(set != null ? set : l.getY() < 64 ? Material.STONE : Material.AIR);
	}

	/** Host: sets the block that holds this point. */
	public void setType(double x, double y, double z, Material type)
	{
		blocks.put(key(x, y, z), type);
	}
}
