/*
 * Sends senders holding system.banlist the number of banned players and one line naming each,
 * marked permanent or temporary by permBan.
 */
package de.belvirio.ban.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_Banlist
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (sender.hasPermission("system.banlist")) {
      EngineManager em = new EngineManager();
      String s = "";
      for (String name : em.getBannedPlayers()) {
        // Every entry, the last one included, ends in ", "; with no bans s stays empty.
        s = s + "§e" + name + "§7(§e" + (em.permBan(name) ? "§5Permanent" : "§eTemporär") + "§7), ";
      }
      sender.sendMessage(Engine.getEngine().prefix + "§7Es sind §e" + em.getBannedPlayers().size() + "§7 Spieler sind Gebannt!");
      sender.sendMessage(s);
    }
    else {
      sender.sendMessage(Engine.noPerm);
    }
    return false;
  }
}
