package ayxa.madvantages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSetFly implements CommandExecutor
{
    /**
     * Plugin whose public FlySpeed list is edited directly by this executor.
     */
    public setSpeed plugin;
    
    public CommandSetFly(setSpeed p)
    {
        plugin = p;
    }
    
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
		// Only players may run this; console senders stop here regardless of arguments.
		if(!(sender instanceof Player))
    	{
    		sender.sendMessage("You must be a Player!");
    		return true;
    	}
    	if (args.length == 2)
    	{
    		// The target must be online, and this is checked before the "other" permission, so an
    		// offline name is reported even to senders lacking that permission.
    		Player t = Bukkit.getPlayer(args[0]);
    		
    		if(t == null)
    		{
    			sender.sendMessage("Player " + args[0] + " isn't online!");
    		   return true;
    		}
    		
    		if (!sender.hasPermission("SpeedControl.set.fly.other"))
    		{
                sender.sendMessage("You don't have permission to use this command.");
                return true;
            }
    		try 
    		{
    			// Parsing is only a validity test; NaN and infinity are rejected, and the stored
    			// text stays exactly as typed.
    			double value = Double.parseDouble(args[1]);
    			if (Double.isNaN(value) || Double.isInfinite(value)) { throw new NumberFormatException(args[1]); }
    		} 
    		catch (Exception e) 
    		{ 
    			sender.sendMessage("Got '" +args[1]+ "'(String) expected Double"); 
    			return true;
    		}
    		
    		int f = 0;
    		if (plugin.FlySpeed.size() != 0)
    		{
	    		for (int i = 0; i < plugin.FlySpeed.size(); ++i)
	    		{ 
	    			// An entry matches when it is the target's name and "::", ignoring case. The
	    			// first match is overwritten and the scan stops.
	    			if (plugin.FlySpeed.get(i).toLowerCase().startsWith(t.getName().toLowerCase() + "::"))
	    			{
	    			    // The entry uses the target's name from getName, so later case-insensitive
	    			    // matches find it whatever case was typed.
	    			    plugin.FlySpeed.set(i, t.getName()+"::"+args[1]);
	    			    ++f;
	    			    break;
	    			}
	    		}
	    		if (f == 0)
	    		{
	    			plugin.FlySpeed.add(t.getName()+"::"+args[1]);
	    		}
    		}
    		else
    		{
    			plugin.FlySpeed.add(t.getName()+"::"+args[1]);
    		}
    		
    	}
    	else if (args.length == 1)
    	{
    		if (!sender.hasPermission("SpeedControl.set.fly"))
    		{
                sender.sendMessage("You don't have permission to use this command.");
                return true;
            }
    		try 
    		{ 
    			double value = Double.parseDouble(args[0]);
    			if (Double.isNaN(value) || Double.isInfinite(value)) { throw new NumberFormatException(args[0]); }
    		} catch (Exception e) 
    		{ 
    			sender.sendMessage("Got '" +args[0]+ "'(String) expected Double"); 
    			return true;
    		}
    		if (plugin.FlySpeed.size() != 0)
    		{
    			// Counts the replacement so the append below runs only when no entry for the
    			// sender exists.
    			int found = 0;
	    		for (int i = 0; i < plugin.FlySpeed.size(); ++i)
	    		{
	    			if (plugin.FlySpeed.get(i).toLowerCase().startsWith(sender.getName().toLowerCase() + "::"))
	    			{
	    			    plugin.FlySpeed.set(i, sender.getName()+"::"+args[0]);
	    			    ++found;
	    			    break;
	    			}
	    		}
	    		if (found == 0)
	    		{
	    			plugin.FlySpeed.add(sender.getName()+"::"+args[0]);
	    		}
    		}
    		else
    		{
    			plugin.FlySpeed.add(sender.getName()+"::"+args[0]);
    		}
    	}
    	else
    	{
    		// Wrong argument counts print usage, yet the config is still rewritten afterward with
    		// the unchanged list.
    		sender.sendMessage("Help:");
    		sender.sendMessage("/setsfly (speed)");
    		sender.sendMessage("/setsfly (player) (speed)");
    	}	
    	
    	plugin.getConfig().set("Fly", plugin.FlySpeed);
    	plugin.saveConfig();
    	
    	return true;
    }
}
