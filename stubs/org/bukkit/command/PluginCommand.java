// Stand-in for Bukkit's PluginCommand: a command of plugin.yml, run by the executor the plug-in
// sets.
package org.bukkit.command;

public class PluginCommand extends Command
{
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	/** Host: runs the command as the sender typed it. */
	public boolean execute(CommandSender sender, String label, String[] args)
	{
		return executor.onCommand(sender, this, label, args);
	}
}
