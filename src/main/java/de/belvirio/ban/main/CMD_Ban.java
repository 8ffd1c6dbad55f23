/*
 * Handles the ban command by mapping a numeric offence ID to a fixed reason and duration, then
 * passing the player name, reason, seconds and sender to EngineManager, which bans or mutes.
 * Checks run in this order: database connection, the System.ban permission, then exactly two
 * arguments (player, ID). Any other argument count, or an ID outside the table, prints the same ID
 * list followed by the usage line.
 */
package de.belvirio.ban.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_Ban
  implements CommandExecutor
{
  /**
   * The database is changed only through the em.ban or em.mute call in the switch; every other
   * path just sends messages.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // The connection test comes before the permission test, so while MySQL is down every sender
    // gets the not-connected message, permitted or not.
    if (TheMySQL.isConnected()) {
      if (sender.hasPermission("System.ban"))
      {
        // args[0] is the player name and args[1] the ID. A third argument sends the command to the
        // else branch rather than being ignored.
        if (args.length == 2)
        {
          try
          {
            String id = args[1];
            EngineManager em = new EngineManager();
            // An ID outside 1 to 12 reaches the default, whose throw makes the catch print the ID table.
            switch (id) {
            case "1":
              // Durations are in seconds: 604800 = 7 × 86400, the 7d listed for ID 1, and 259200
              // gives the 3d of ID 2.
              em.ban(args[0], "Hacking", 604800, sender);
              break;
            case "2":
              em.ban(args[0], "Autoclicker", 259200, sender);
              break;
            case "3":
              // IDs 3, 4, 5 and 9 call mute instead of ban; 10800 s is the 3h listed for ID 3.
              em.mute(args[0], "Beleidigung", 10800, sender);
              break;
            case "4":
              em.mute(args[0], "Capslock", 1800, sender);
              break;
            case "5":
              em.mute(args[0], "Spam", 1200, sender);
              break;
            case "6":
              // 1728000 s = 20 × 86400, the 20d listed for ID 6.
              em.ban(args[0], "Bugusing", 1728000, sender);
              break;
            case "7":
              // A duration of -1 is passed for IDs 7, 8 and 11, the ones the list calls PERM BAN.
              em.ban(args[0], "Bedrohung", -1, sender);
              break;
            case "8":
              em.ban(args[0], "Radikalismus", -1, sender);
              break;
            case "9":
              em.mute(args[0], "Werbung", 7200, sender);
              break;
            case "10":
              em.ban(args[0], "Combatlogging", 1800, sender);
              break;
            case "11":
              em.ban(args[0], "Admin Ban", -1, sender);
              break;
            case "12":
              em.ban(args[0], "/report ausnutzung", 1200, sender);
              break;
            default:
              throw new NumberFormatException(id);
            }
          }
          catch (NumberFormatException e)
          {
            // The ID list is written out twice, here and in the wrong-argument-count branch, so an
            // ID added to the switch needs a line in both.
            sender.sendMessage(Engine.getEngine().header());
            

            sender.sendMessage("§8» §7Hacking§8: §eALLES §8| §7ID§8: §e1 §8| §e7d BAN");
            sender.sendMessage("§8» §7Hacking§8: §eAutoclicker §8| §7ID§8: §e2 §8| §e3d BAN");
            sender.sendMessage(Engine.getEngine().header());
            


            sender.sendMessage("§8» §7Beleidigung§8: §eALLES §8| §7ID§8: §e3 §8| §e3h MUTE");
            sender.sendMessage(Engine.getEngine().header());
            

            sender.sendMessage("§8» §7Chat§8: §eCapslock §8| §7ID§8: §e4 §8| §e30m MUTE");
            sender.sendMessage("§8» §7Chat§8: §eSpam §8| §7ID§8: §e5 §8| §e20m MUTE");
            sender.sendMessage(Engine.getEngine().header());
            

            sender.sendMessage("§8» §7Sonstiges§8: §eBugusing §8| §7ID§8: §e6 §8| §e20d BAN");
            sender.sendMessage("§8» §7Sonstiges§8: §eDrohung §8| §7ID§8: §e7 §8| §ePERM BAN");
            sender.sendMessage("§8» §7Sonstiges§8: §eRadikalismus §8| §7ID§8: §e8 §8| §ePERM BAN");
            sender.sendMessage("§8» §7Sonstiges§8: §eWerbung §8| §7ID§8: §e9 §8| §e2h BAN");
            sender.sendMessage("§8» §7Sonstiges§8: §eCombatlogging §8| §7ID§8: §e10 §8| §e30m BAN");
            sender.sendMessage("§8» §7Sonstiges§8: §eAdmin Ban §8| §7ID§8: §e11 §8| §ePERM BAN");
            sender.sendMessage("§8» §7Sonstiges§8: §eReport Ausnutzung §8| §7ID§8: §e12 §8| §e20m BAN");
            
            sender.sendMessage(Engine.getEngine().header());
            sender.sendMessage(Engine.getEngine().prefix + "§e/Ban <PLAYER> <ID>");
          }
        }
        else
        {
          // Reached for any argument count other than two, including none.
          sender.sendMessage(Engine.getEngine().header());
          

          sender.sendMessage("§8» §7Hacking§8: §eALLES §8| §7ID§8: §e1 §8| §e7d BAN");
          sender.sendMessage("§8» §7Hacking§8: §eAutoclicker §8| §7ID§8: §e2 §8| §e3d BAN");
          sender.sendMessage(Engine.getEngine().header());
          


          sender.sendMessage("§8» §7Beleidigung§8: §eALLES §8| §7ID§8: §e3 §8| §e3h MUTE");
          sender.sendMessage(Engine.getEngine().header());
          

          sender.sendMessage("§8» §7Chat§8: §eCapslock §8| §7ID§8: §e4 §8| §e30m MUTE");
          sender.sendMessage("§8» §7Chat§8: §eSpam §8| §7ID§8: §e5 §8| §e20m MUTE");
          sender.sendMessage(Engine.getEngine().header());
          

          sender.sendMessage("§8» §7Sonstiges§8: §eBugusing §8| §7ID§8: §e6 §8| §e20d BAN");
          sender.sendMessage("§8» §7Sonstiges§8: §eDrohung §8| §7ID§8: §e7 §8| §ePERM BAN");
          sender.sendMessage("§8» §7Sonstiges§8: §eRadikalismus §8| §7ID§8: §e8 §8| §ePERM BAN");
          sender.sendMessage("§8» §7Sonstiges§8: §eWerbung §8| §7ID§8: §e9 §8| §e2h BAN");
          sender.sendMessage("§8» §7Sonstiges§8: §eCombatlogging §8| §7ID§8: §e10 §8| §e30m BAN");
          sender.sendMessage("§8» §7Sonstiges§8: §eAdmin Ban §8| §7ID§8: §e11 §8| §ePERM BAN");
          sender.sendMessage("§8» §7Sonstiges§8: §eReport Ausnutzung §8| §7ID§8: §e12 §8| §e20m BAN");
          
          sender.sendMessage(Engine.getEngine().header());
          sender.sendMessage(Engine.getEngine().prefix + "§e/Ban <PLAYER> <ID>");
        }
      }
      else {
        sender.sendMessage(Engine.noPerm);
      }
    }
    else {
      sender.sendMessage(Engine.getEngine().prefix + "§7MySQL ist nicht verbunden");
    }
    // Returning true, so Bukkit does not add the registered usage text.
    return true;
  }
}
