/*
 * Refuses login to banned players with a KICK_OTHER screen showing reason, banner and IP. A
 * permanent ban, as reported by permBan, gets the same screen without a length line.
 */
package de.belvirio.ban.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class Listener_Login
  implements Listener
{
  @EventHandler
  public void onLogin(PlayerLoginEvent e)
  {
    // Players who are not banned pass through, because the event is left untouched.
    EngineManager em = new EngineManager();
    if (em.isBanned(e.getPlayer().getName())) {
      String player = e.getPlayer().getName();
      if (em.permBan(e.getPlayer().getName())) {
        // getIP is looked up by the player's UUID string, while every other lookup here uses the
        // name.
        e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§8× §aB§ba§cn §8×\n\n§7Du wurdest §ePermanent §7gebannt!\n\n§7Grund §e" + em.getReason(player) + "\n" + "\n§7Gebannt von §e" + em.getBanner(player) + "\n" + "\n§7Gebannte IP §e" + em.getIP(e.getPlayer().getUniqueId().toString()) + "\n" + "\n§8× §aB§ba§cn §8×");
      }
      else {
        e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§8× §aB§ba§cn §8×\n\n§7Du wurdest §eTemporär §7gebannt!\n\n§7Grund §e" + em.getReason(player) + "\n" + "\n§7Gebannt von §e" + em.getBanner(player) + "\n" + "\n§7Gebannte IP §e" + em.getIP(e.getPlayer().getUniqueId().toString()) + "\n" + "\n§7Länge §e" + em.getTime(player, em.getEnd(player)) + "\n" + "\n§8× §aB§ba§cn §8×");
      }
    }
  }
}
