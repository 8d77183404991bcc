// Stand-in for a Bukkit server, not a game server: it loads the plug-in that plugin.yml on the
// class path names, then runs the lines typed on standard input (README.md lists them).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final PrintStream out;
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final String name;
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender()
	{
		public void sendMessage(String message) { out.println("[console] " + message); }
		public String getName() { return "console"; }
		public boolean hasPermission(String permission) { return true; }
	};

	/** Creates the plug-in's main class and enables it, with its data folder in folder/plugins/. */
	@SuppressWarnings("unchecked")
	private Server(File folder, PrintStream out) throws Exception
	{
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + name), ((Map<String, Object>) description.get("commands")).keySet());
		plugin.onEnable();
		out.println(name + " enabled");
	}

	public PluginManager getPluginManager() { return pluginManager; }

	/** An online player by name, ignoring case, or null. */
	public Player getPlayer(String name)
	{
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	private Player online(String name)
	{
		Player p = getPlayer(name);
		if (p == null) { throw new IllegalArgumentException("No player " + name + " is online"); }
		return p;
	}

	private void type(String line) throws Exception
	{
		String[] w = line.trim().split("\\s+");
		if (w[0].equals("join"))
		{
			players.put(w[1].toLowerCase(Locale.ROOT), new Player(w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0.5, 64, 0.5), out));
			out.println(w[1] + " joined");
		}
		else if (w[0].equals("block"))
		{
			world.setType(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Material.valueOf(w[4]));
		}
		else if (w[0].equals("move"))
		{
			Player p = online(w[1]);
			Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Float.parseFloat(w[5]), Float.parseFloat(w[6]));
			p.setStates(Arrays.asList(w).subList(7, w.length));
			Vector before = p.getVelocity();
			// As on a real server, the player already stands at the destination when the event runs.
			Location from = p.getLocation();
			p.teleport(to);
			pluginManager.callEvent(new PlayerMoveEvent(p, from, to.clone()));
			Vector v = p.getVelocity();
			out.println(v == before ? p.getName() + " velocity unchanged" : String.format(Locale.ROOT, "%s velocity %.2f %.2f %.2f", p.getName(), v.getX(), v.getY(), v.getZ()));
		}
		else
		{
			// "/<command> [args]" is the console's, "<name> /<command> [args]" a player's.
			int at = w[0].startsWith("/") ? 0 : 1;
			if (at >= w.length || !w[at].startsWith("/"))
			{
				out.println("Unknown line: " + line);
				return;
			}
			CommandSender sender = at == 0 ? console : online(w[0]);
			String label = w[at].substring(1);
			PluginCommand command = plugin.getCommand(label);
			if (command == null)
			{
				out.println("Unknown command: /" + label);
				return;
			}
			command.execute(sender, label, Arrays.copyOfRange(w, at + 1, w.length));
		}
	}

	/** Starts the server in folder, runs each line until "stop" or the end, then disables the plug-in. */
	public static void run(BufferedReader in, File folder, PrintStream out) throws Exception
	{
		Server server = new Server(folder, out);
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
		{
			if (line.isBlank()) { continue; }
			try
			{
				server.type(line);
			}
			catch (Exception e)
			{
				out.println("Error: " + e);
			}
		}
		server.plugin.onDisable();
		out.println(server.name + " disabled");
	}

	public static void main(String[] args) throws Exception
	{
		run(new BufferedReader(new InputStreamReader(System.in)), new File("."), System.out);
	}
}
