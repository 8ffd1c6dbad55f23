package de.belvirio.ban.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class TheMySQL
{
  private static Connection con;
  
  /**
   * Connects with the settings under MySQL in config.yml and creates the tables when they are
   * missing. A failure is reported on the console and leaves the plug-in without a connection.
   */
  public static void connect()
  {
    FileConfiguration cfg = Engine.getEngine().getConfig();
    try
    {
      con = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("MySQL.Host") + ":" + cfg.getInt("MySQL.Port") + "/" + cfg.getString("MySQL.Database") + "?autoReconnect=true", cfg.getString("MySQL.User"), cfg.getString("MySQL.Password"));
      update("CREATE TABLE IF NOT EXISTS Stats (UUID VARCHAR(36), KILLS INT, DEATHS INT, COIN INT, BANS INT, IP VARCHAR(64))");
      // Ende holds the end in epoch milliseconds, or -1 for a permanent ban
      update("CREATE TABLE IF NOT EXISTS Bans (IP VARCHAR(64), Ende BIGINT, Grund VARCHAR(100), Bannedfrom VARCHAR(100), Name VARCHAR(100))");
      update("CREATE TABLE IF NOT EXISTS Mute (IP VARCHAR(64), Ende BIGINT, Grund VARCHAR(100), Mutedfrom VARCHAR(100), Name VARCHAR(100))");
      Bukkit.getConsoleSender().sendMessage(Engine.getEngine().prefix + "§aMySQL verbunden");
    }
    catch (SQLException e)
    {
      con = null;
      Bukkit.getConsoleSender().sendMessage(Engine.getEngine().prefix + "§cMySQL Verbindung fehlgeschlagen: " + e.getMessage());
    }
  }
  
  public static void disconnect()
  {
    try
    {
      if (isConnected()) {
        con.close();
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    con = null;
  }
  
  public static boolean isConnected()
  {
    return con != null;
  }
  
  public static void update(String qry)
  {
    if (isConnected()) {
      try (Statement st = con.createStatement())
      {
        st.executeUpdate(qry);
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Returns null without a connection or when the query fails.
   */
  public static ResultSet query(String qry)
  {
    if (isConnected()) {
      try
      {
        return con.createStatement().executeQuery(qry);
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }
}
