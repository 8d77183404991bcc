// Stand-in for a Bukkit player: a name, whether it is op, where it stands and what it is doing.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements CommandSender
{
	private final String name;
	private final boolean op;
	private final PrintStream out;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean flying, sprinting, sneaking, blocking;

	public Player(String name, boolean op, Location location, PrintStream out)
	{
		this.name = name;
		this.op = op;
		this.location = location;
		this.out = out;
	}

	public String getName() { return name; }

	public void sendMessage(String message)
	{
		out.println("[" + name + "] " + message);
	}

	/** An op has every permission, any other player none. */
	public boolean hasPermission(String permission) { return op; }

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public Vector getVelocity() { return velocity; }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	public boolean isFlying() { return flying; }
	public boolean isSprinting() { return sprinting; }
	public boolean isSneaking() { return sneaking; }
	public boolean isBlocking() { return blocking; }

	public void teleport(Location location)
	{
		this.location = location;
	}

	/** Host: sets the four states to the words given, absent ones off. */
	public void setStates(List<String> words)
	{
		sprinting = words.contains("sprinting");
		flying = words.contains("flying");
		sneaking = words.contains("sneaking");
		blocking = words.contains("blocking");
	}
}
