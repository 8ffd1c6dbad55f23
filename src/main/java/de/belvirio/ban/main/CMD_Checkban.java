/*
 * Shows a player the ban and mute status of a named player: first whether a ban exists and, if so,
 * its remaining length, reason and banner, then the same for a mute. Only players are served, and
 * any other sender gets no reply. The checks run as sender type, database connection,
 * System.Checkban permission, then exactly one argument; with any other argument count nothing is
 * sent.
 */
package de.belvirio.ban.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Checkban
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if ((sender instanceof Player)) {
      Player p = (Player)sender;
      if (TheMySQL.isConnected()) {
        if (p.hasPermission("System.Checkban")) {
          EngineManager em = new EngineManager();
          if (args.length == 1) {
            sender.sendMessage("§7Infos über §e" + args[0]);
            sender.sendMessage(Engine.getEngine().header());
            if (em.isBanned(args[0])) {
              sender.sendMessage("§8» §7Gebannt §aJa");
              // getTime receives the stored end value for the remaining length. getEnd must return
              // a value here, since it is unboxed to a long.
              sender.sendMessage("§8» §7Banlänge §e" + em.getTime(args[0], em.getEnd(args[0])));
              sender.sendMessage("§8» §7Bangrund §e" + em.getReason(args[0]));
              sender.sendMessage("§8» §7Gebannt von §e" + em.getBanner(args[0]));
            } else {
              sender.sendMessage("§8» §7Gebannt §4Nein");
            }
            // A header is sent in both branches, so the mute block is always set apart from the
            // ban block.
            if (em.isMuted(args[0])) {
              sender.sendMessage(Engine.getEngine().header());
              sender.sendMessage("§8» §7Gemutet §aJa");
              sender.sendMessage("§8» §7Mutelänge §e" + em.getTime(args[0], em.getMuteEnd(args[0])));
              sender.sendMessage("§8» §7Mutegrund §e" + em.getMuteReason(args[0]));
              sender.sendMessage("§8» §7Gemutet von §e" + em.getMuter(args[0]));
            } else {
              sender.sendMessage(Engine.getEngine().header());
              sender.sendMessage("§8» §7Gemutet §4Nein");
            }
          }
        }
        else {
          p.sendMessage(Engine.noPerm);
        }
      } else {
        sender.sendMessage(Engine.getEngine().prefix + "§7MySQL ist nicht verbunden");
      }
    }
    // False is returned on every path, so Bukkit may also send the command's registered usage
    // text.
    return false;
  }
}
