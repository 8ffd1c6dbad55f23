/*
 * Cancels chat from muted players and sends them the mute reason, muter and remaining length.
 */
package de.belvirio.ban.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Listener_Chat
  implements Listener
{
  @EventHandler
  public void onChat(AsyncPlayerChatEvent e)
  {
    Player p = e.getPlayer();
    EngineManager em = new EngineManager();
    // AsyncPlayerChatEvent may fire off the main thread, so these mute lookups run on that chat
    // thread, once per message.
    if (em.isMuted(p.getName())) {
      e.setCancelled(true);
      p.sendMessage(Engine.getEngine().header() + "\n" + "§7Du bist §eTemporär §7Gemutet!" + "\n" + Engine.getEngine().header() + "\n" + "§7Grund §e" + em.getMuteReason(p.getName()) + "\n§7Gemutet von §e" + em.getMuter(p.getName()) + "\n§7Länge §e" + em.getTime(p.getName(), em.getMuteEnd(p.getName())) + "\n" + Engine.getEngine().header());
    }
  }
}
