package ayxa.madvantages;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class setSpeed extends JavaPlugin {
	
	public List<String> playerList;
	public List<String> FlySpeed;
	public List<String> jump;
	
    public void onDisable(){}
    
    public void onEnable()
    {
    	// Copying defaults and saving writes any bundled default keys to the config file before
    	// the lists are read.
    	getConfig().options().copyDefaults(true);
    	saveConfig();
    	playerList = getConfig().getStringList("Walk");
    	FlySpeed = getConfig().getStringList("Fly");
    	jump = getConfig().getStringList("Jump");
    	
    	new Move(this);
    	getCommand("setswalk").setExecutor(new CommandSet(this));
    	getCommand("setsfly").setExecutor(new CommandSetFly(this));
    	getCommand("setsjump").setExecutor(new CommandSetJump(this));
    }
}
