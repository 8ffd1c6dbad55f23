/*
 * Lifts a mute for senders with system.unmute by resolving args[0] through Bukkit.getOfflinePlayer
 * and passing the resulting name and the sender to EngineManager.unmute.
 */
package de.belvirio.ban.main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_Unmute
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (sender.hasPermission("system.unmute")) {
      // Only an empty argument list is rejected; any words after the name are ignored.
      if (args.length == 0) {
        sender.sendMessage(Engine.getEngine().prefix + "§e/unmute <SPIELER>");
        return false;
      }
      OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
      EngineManager em = new EngineManager();
      em.unmute(target.getName(), sender);
      return false;
    }
    
    sender.sendMessage(Engine.noPerm);
    return false;
  }
}
