// Stand-in for Bukkit's Material: the block types the plug-in and the flat world use. AIR comes
// first, so its type id (the ordinal) is 0.
package org.bukkit;

public enum Material
{
	AIR, STONE, WATER, LAVA
}
