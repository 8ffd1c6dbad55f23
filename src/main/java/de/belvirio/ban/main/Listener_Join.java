package de.belvirio.ban.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listener_Join
  implements Listener
{
  /**
   * Runs after the login check, so a refused login never rewrites the stored IP.
   */
  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    new EngineManager().register(e.getPlayer());
  }
}
