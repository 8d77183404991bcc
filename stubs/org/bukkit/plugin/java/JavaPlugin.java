// Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class, set up by the stand-in
// server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	private Server server;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Host: hands the plug-in its server, its data folder and the commands of its plugin.yml. */
	public final void init(Server server, File dataFolder, Iterable<String> commandNames)
	{
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		for (String name : commandNames)
		{
			commands.put(name, new PluginCommand());
		}
	}

	public void onEnable() {}

	public void onDisable() {}

	public Server getServer() { return server; }

	/** A command of plugin.yml, or null. */
	public PluginCommand getCommand(String name)
	{
		return commands.get(name);
	}

	/** The config.yml of the data folder, loaded on the first call. */
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = new FileConfiguration();
			try
			{
				config.load(configFile);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
