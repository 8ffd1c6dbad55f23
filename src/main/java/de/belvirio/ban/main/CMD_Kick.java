/*
 * Kicks a player through EngineManager.kick for senders with System.kick, with a reason built from
 * all arguments after the name. A name alone, or no arguments, prints the usage line.
 */
package de.belvirio.ban.main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_Kick
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (sender.hasPermission("System.kick")) {
      if (args.length == 0) {
        sender.sendMessage(Engine.getEngine().prefix + "§e/kick <SPIELER> <GRUND>");
        return false;
      }
      if (args.length > 1) {
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
          // Each word is followed by a space, so "/kick Steve spam again" passes the reason "spam
          // again " with a trailing space.
          builder.append(args[i]).append(" ");
        }
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        EngineManager em = new EngineManager();
        em.kick(target.getName(), builder.toString(), sender);
        return true;
      }
      sender.sendMessage(Engine.getEngine().prefix + "§e/kick <SPIELER> <GRUND>");
    }
    else
    {
      sender.sendMessage(Engine.noPerm);
    }
    return true;
  }
}
