/*
 * Main plug-in class: on enable it stores itself in a static field, writes the default config if
 * absent, opens the database through TheMySQL, then binds seven commands and three listeners. On
 * disable it closes the connection. Other classes reach the running instance, its message prefix
 * and its header line through these members.
 */
package de.belvirio.ban.main;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Engine
  extends JavaPlugin
{
  private static Engine engine;
  public String prefix = "§8[§cBan§8] §7";
  public static String noPerm = "§8[§cBan§8] §cDazu hast du keine Rechte!";
  
  public static Engine getEngine()
  {
    return engine;
  }
  
  // The separator line printed between the sections of a message
  public String header()
  {
    return "§8§m------------------------------";
  }
  
  public void onEnable()
  {
    // Set first, because TheMySQL.connect reads the config through getEngine.
    engine = this;
    saveDefaultConfig();
    TheMySQL.connect();
    getCommand("ban").setExecutor(new CMD_Ban());
    getCommand("unban").setExecutor(new CMD_Unban());
    getCommand("unmute").setExecutor(new CMD_Unmute());
    getCommand("kick").setExecutor(new CMD_Kick());
    getCommand("banlist").setExecutor(new CMD_Banlist());
    getCommand("mutelist").setExecutor(new CMD_Mutelist());
    getCommand("checkban").setExecutor(new CMD_Checkban());
    Bukkit.getPluginManager().registerEvents(new Listener_Chat(), this);
    Bukkit.getPluginManager().registerEvents(new Listener_Login(), this);
    Bukkit.getPluginManager().registerEvents(new Listener_Join(), this);
  }
  
  public void onDisable()
  {
    TheMySQL.disconnect();
  }
}
