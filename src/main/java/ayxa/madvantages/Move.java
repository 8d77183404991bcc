package ayxa.madvantages;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class Move implements Listener
{   
    /**
     * Plugin whose public lists are read on every movement event.
     */
    private setSpeed p;

    public Move(setSpeed plugin){
        // Registration happens in the constructor, so creating a Move is enough to start
        // listening.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        p = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH) 
    public void onPlayerMove(PlayerMoveEvent event)
    {
        Player player = event.getPlayer();
        Iterator<String> iter = p.playerList.iterator();
        
        if (player.isFlying()) { return; }
        if (player.isBlocking()) { return; }
        if (player.isSneaking()) { return; }
        if (!player.isSprinting()) { return; }
        
        // The block below the feet must not be air, water or lava, and the feet block must not be
        // water or lava, so players in the air or swimming are not pushed.
        if (player.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.AIR) { return; }
        if (player.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.WATER) { return; }
        if (player.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.LAVA) { return; }
        if (player.getLocation().subtract(0, 0, 0).getBlock().getType() == Material.WATER) { return; }
        if (player.getLocation().subtract(0, 0, 0).getBlock().getType() == Material.LAVA) { return; }
          
        while(iter.hasNext()) 
        {
            String[] entry = iter.next().split("::");
            // A malformed entry is skipped.
            if (entry.length != 2) { continue; }
            
            double value = Double.parseDouble(entry[1]);
        
            if (entry[0].equalsIgnoreCase(player.getName()))
            {
                Vector dir = player.getLocation().getDirection();
                // The push is the facing direction scaled by value/10 with vertical speed zeroed;
                // value 5 facing straight along +X gives (0.5, 0, 0).
                Vector velocity = new Vector(dir.getX()*value/10, 0, dir.getZ()*value/10);
                // A zero entry ends the handler without a push, and later entries are not
                // examined.
                if (value == 0) { return; }
                // The loop keeps going after a push, so a later matching entry overrides an
                // earlier one's velocity.
                player.setVelocity(velocity);
            }
            
        }        
    }

    @EventHandler(priority = EventPriority.HIGH) 
    public void onPlayerMoveFly(PlayerMoveEvent event)
    {
        Player player = event.getPlayer();
        Iterator<String> iter = p.FlySpeed.iterator();
        
        if (player.isBlocking()) { return; }
        if (player.isSneaking()) { return; }
        if (player.isSprinting()) { return; }
        if (!player.isFlying()) { return; }
          
        while(iter.hasNext()) 
        {
            String[] entry = iter.next().split("::");
            if (entry.length != 2) { continue; }
          
            double value = Double.parseDouble(entry[1]);
        
            if (entry[0].equalsIgnoreCase(player.getName()))
            {
                Vector dir = player.getLocation().getDirection();
                // Uses the same value/10 horizontal scaling as walking, with Y set to zero while
                // the push applies.
                Vector velocity = new Vector(dir.getX()*value/10, 0, dir.getZ()*value/10);
                if (value == 0) { return; }
                player.setVelocity(velocity);
            }
            
        }        
    }
    
    @EventHandler(priority = EventPriority.HIGH) 
    public void onPlayerMoveJump(PlayerMoveEvent event)
    {
        Player player = event.getPlayer();
        Iterator<String> iter = p.jump.iterator();
          
        while(iter.hasNext()) 
        {
            String[] entry = iter.next().split("::");
            if (entry.length != 2) { continue; }
          
            double value = Double.parseDouble(entry[1]);
        
            if (entry[0].equalsIgnoreCase(player.getName()))
            {
                Vector dir = player.getLocation().getDirection();
                // Horizontal push is a tenth of the facing direction whatever the value; vertical
                // is value/5, so a value of 2 gives an upward speed of 0.4.
                Vector velocity = new Vector(dir.getX()/10, value/5, dir.getZ()/10);
                if (value == 0) { return; }
                // Only a destination higher than the origin triggers the boost, so standing still
                // or falling never does.
                if (event.getTo().getY() > event.getFrom().getY()) {
                    // boost only when there is free space above and solid ground below
                    final Block block = event.getPlayer().getWorld().getBlockAt(new Location(event.getPlayer().getWorld(),event.getTo().getX(),event.getTo().getY() + 2,event.getTo().getZ()));
                    final Block control = event.getPlayer().getWorld().getBlockAt(new Location(event.getPlayer().getWorld(),event.getTo().getX(),event.getTo().getY() - 2,event.getTo().getZ()));
                    // The check looks two blocks above and two blocks below the destination.
                    if (block.getType() == Material.AIR && control.getType() != Material.AIR) {
                        event.getPlayer().setVelocity(velocity);
                    }
                }
            }
            
        }        
    }
        
}
