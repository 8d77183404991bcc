// Stand-in for Bukkit's Material: the block types the plug-in and the flat world use.
package org.bukkit;

public enum Material
{
	AIR, STONE, WATER, LAVA
}
