/*
 * Sends senders with system.mutelist the count of muted players and a single line naming each one,
 * marked permanent or temporary.
 */
package de.belvirio.ban.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_Mutelist
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (sender.hasPermission("system.mutelist")) {
      EngineManager em = new EngineManager();
      String s = "";
      // The marker comes from the mute's own end value; -1 would mark a permanent mute.
      for (String name : em.getMutedPlayers()) {
        s = s + "§e" + name + "§7(§e" + (em.getMuteEnd(name) == -1 ? "§ePermanent" : "§eTemporär") + "§7), ";
      }
      sender.sendMessage(Engine.getEngine().prefix + "§7Es sind §e" + em.getMutedPlayers().size() + "§7 Spieler gemutet!");
      // With no mutes s is empty and a blank message is sent; otherwise each entry ends in ", ".
      sender.sendMessage(s);
    } else {
      sender.sendMessage(Engine.noPerm);
    }
    return false;
  }
}
