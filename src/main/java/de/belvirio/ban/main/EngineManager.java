/*
 * Handles bans, mutes, kicks and player registration against the MySQL tables Stats, Bans and Mute
 * through TheMySQL, plus static helpers for items, titles, action bars, tab lists and stored
 * locations. Bans and mutes are keyed by IP: a name is turned into an offline player's UUID, getIP
 * reads that UUID's IP from Stats, and Bans or Mute is then queried by that IP. A player needs a
 * Stats row, written by register, before ban or mute will do anything, since both first check
 * isRegistered. isBanned and isMuted delete expired rows as a side effect, which also broadcasts
 * the unban or unmute notice. The packet helpers write to the player's connection either through
 * the imported v1_8_R3 classes or through reflection resolved against the running server's
 * package.
 */
package de.belvirio.ban.main;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * The ban and mute methods are instance methods reached through the static engine field, while the
 * item, packet and location helpers are static and need no instance.
 */
public class EngineManager {
	
	/**
	 * Holds the most recently constructed instance; it stays null until the constructor has run
	 * once, and a later construction replaces it.
	 */
	public static EngineManager engine;
	
	public EngineManager() {
		engine = this;
	}
	
	public static EngineManager getEngine() {
		return engine;
	}
	
	public static void set() {
		
	}

	// Escapes a value for use inside a single-quoted SQL literal
	private static String escape(String value) {
		// Doubling each single quote keeps a reason such as it's inside one literal, giving it''s;
		// a null value is returned as null and then shows up as the text null when concatenated.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Scans Stats sorted by KILLS from highest down and returns the ResultSet row number of the
	 * first row whose UUID matches, so the player with the third most kills gets 3. It returns -1
	 * when no row matches or when any exception is thrown.
	 */
	public static int getRanks(Player player) {
		int rank = -1;
		try {
			// The whole table is read for every call, so the cost grows with the number of
			// registered players.
			ResultSet result = TheMySQL.query("SELECT * FROM Stats ORDER BY KILLS DESC");
			while(result.next()) {
				String uuid2 = result.getString("UUID");
				if(uuid2.equalsIgnoreCase(player.getUniqueId().toString())) {
					rank = result.getRow();
					break;
				}
			}
			result.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rank;
	}
	
		/**
		 * Does nothing, and sends no message, unless the name's UUID has a Stats row and no active
		 * ban exists. A sec of -1 stores -1 as Ende and means permanent. Any other value stores an
		 * absolute end time in milliseconds. The kick texts read the reason and banner back from
		 * the row this method inserts, so the insert has to happen before the kicks.
		 */
		public void ban(String player, String reason, int sec, CommandSender bannedFrom) {
			// isBanned also deletes an expired ban for this IP here, so the old row is gone before
			// the new one is inserted.
			if((isRegistered(Bukkit.getOfflinePlayer(player).getUniqueId().toString())) && (!isBanned(player))) {			
			if(sec == -1) {
				// An Ende of -1 is the value that isBanned and permBan treat as never expiring.
				TheMySQL.update("INSERT INTO Bans (IP, Ende, Grund, Bannedfrom, Name) VALUES ('" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "', '" + -1 + "', '" + escape(reason) + "', '" + escape(bannedFrom.getName()) + "', '" + escape(player) + "')");
				if(Bukkit.getPlayer(player) != null) {	
					// The reason and banner shown here come from the Bans row that was just
					// written, not from the parameters.
					Bukkit.getPlayer(player).kickPlayer("§8× §aB§ba§cn §8×" + "\n\n" + "§7Du wurdest  §ePermanent §7gebannt!" + "\n\n" + "§7Grund §e" + getReason(player) + "\n" + "\n" + "§7Gebannt von §e" + getBanner(player) +"\n" + "\n" + "§7Gebannte IP §e" + getIP(Bukkit.getPlayer(player).getUniqueId().toString()) + "\n" + "\n" + "§8× §aB§ba§cn §8×");
				}
				// Also kick every online player sharing the banned IP
				for(Player p : Bukkit.getOnlinePlayers()) {
					String ip = getIP(p.getUniqueId().toString());
					// Compares each online player's stored IP with the banned name's IP, so every
					// account registered on that address is kicked, including the banned player
					// again if still listed.
					if((getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()).equalsIgnoreCase(ip))) {
						p.kickPlayer("§8× §aB§ba§cn §8×" + "\n\n" + "§7Du wurdest  §ePermanent §7gebannt!" + "\n\n" + "§7Grund §e" + getReason(player) + "\n" + "\n" + "§7Gebannt von §e" + getBanner(player) +"\n" + "\n" + "§7Gebannte IP §e" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "\n" + "\n" + "§8× §aB§ba§cn §8×");	
					}
				}
				// Only holders of System.ban see the notice, which can include the sender.
				for(Player p : Bukkit.getOnlinePlayers()) {
					if(p.hasPermission("System.ban")) {
						p.sendMessage(Engine.getEngine().prefix + "§e" + player + "§7 wurde von §e" + bannedFrom.getName() + "§e Permanent §7gebannt! §7Grund §e" + reason);
					}
				}
			}else {
				long cur = System.currentTimeMillis();
				// The extra second makes getTime, which drops milliseconds, show the full
				// requested length right after banning: with sec = 3600 the end is now + 3,601,000
				// ms, a few milliseconds later diff is about 3,600,990 ms, which is 3600 s, shown
				// as 1 Stunde(n) rather than 59 Minute(n) 59 Sekunde(n).
				long millis = (sec*1000L) + 1000;
				long end = cur + millis;
				TheMySQL.update("INSERT INTO Bans (IP, Ende, Grund, Bannedfrom, Name) VALUES ('" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "', '" + end + "', '" + escape(reason) + "', '" + escape(bannedFrom.getName()) + "', '" + escape(player) + "')");
				if(Bukkit.getPlayer(player) != null) {	
					Bukkit.getPlayer(player).kickPlayer("§8× §aB§ba§cn §8×" + "\n\n" + "§7Du wurdest §eTemporär §7gebannt!" + "\n\n" + "§7Grund §e" + getReason(player) + "\n" + "\n" + "§7Gebannt von §e" + getBanner(player) +"\n" + "\n" + "§7Gebannte IP §e" + getIP(Bukkit.getPlayer(player).getUniqueId().toString()) + "\n" + "\n" + "§7Länge §e" + getTime(player, end) + "\n" + "\n" + "§8× §aB§ba§cn §8×");
				}
				for(Player p : Bukkit.getOnlinePlayers()) {
					String ip = getIP(p.getUniqueId().toString());
					if((getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()).equalsIgnoreCase(ip))) {
						p.kickPlayer("§8× §aB§ba§cn §8×" + "\n\n" + "§7Du wurdest §eTemporär §7gebannt!" + "\n\n" + "§7Grund §e" + getReason(player) + "\n" + "\n" + "§7Gebannt von §e" + getBanner(player) +"\n" + "\n" + "§7Gebannte IP §e" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "\n" + "\n" + "§7Länge §e" + getTime(player, end) + "\n" + "\n" + "§8× §aB§ba§cn §8×");	
					}
				}
				for(Player p : Bukkit.getOnlinePlayers()) {
					if(p.hasPermission("System.ban")) {
						p.sendMessage(Engine.getEngine().prefix + "§e" + player + "§7 wurde von §e" + bannedFrom.getName() + "§7 für §e" + getTime(player, end) + " gebannt! §7Grund §e" + reason);
					}
				}
			}
		}		
	}
	/**
	 * Only works on players who are online; the reason is shown in the kick text and to holders of
	 * System.cc but is not stored anywhere. An offline name only produces a message to the sender.
	 */
	public void kick(String p, String reason, CommandSender s) {
		if((Bukkit.getPlayer(p) != null)) {
			Player target = Bukkit.getPlayer(p);
			target.kickPlayer("§8× §aB§ba§cn §8×"+"\n§7Du wurdest  §eGekickt§7!"+"\n\n§7Gekickt von §e"+s.getName()+"\n\n§7Grund §e"+reason+"\n\n§8× §aB§ba§cn §8×");
			for(Player pl : Bukkit.getOnlinePlayers()) {
				if(pl.hasPermission("System.cc")) {
					pl.sendMessage(Engine.getEngine().prefix + "§7Der Spieler §e" + target.getName() + "§7 wurde von §e" + s.getName() + " §7für §e"+reason + "§7 gekickt!");
				}
			}
		}else {
			s.sendMessage(Engine.getEngine().prefix + "§cDer Spieler §6" + p + "§c ist nicht online!");
		}
	}
	
	/**
	 * Returns true only when the first Bans row for the name's IP has Ende -1. A missing row or an
	 * SQLException gives false, and unlike isBanned this never deletes expired rows.
	 */
	public boolean permBan(String p) {
	    ResultSet rs = TheMySQL.query("SELECT * FROM Bans WHERE IP='" + getIP(Bukkit.getOfflinePlayer(p).getUniqueId().toString()) + "'");
	    try {
	      if (!rs.next())
	        return false; 
	      if (rs.getInt("Ende") != -1)
	        return false; 
	      return true;
	    } catch (SQLException e) {
	      return false;
	    } 
	  }
	
		/**
		 * Deletes every Bans row for the resolved IP, so all names sharing that address are
		 * unbanned at once. Holders of System.unban and the console are told even when no row
		 * existed.
		 */
		public void unban(String player, CommandSender sender) {
			TheMySQL.update("DELETE FROM Bans WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(p.hasPermission("System.unban")) {
					p.sendMessage(Engine.getEngine().prefix + "§e" + player + "§7 wurde von §e" + sender.getName() + " §7entbannt!");
				}
			}
			Bukkit.getConsoleSender().sendMessage(Engine.getEngine().prefix + "§e" + player + "§7 wurde von §e" + sender.getName() + " §7entbannt!");
		}
		
		// Expired bans are removed as a side effect
		public boolean isBanned(String player) {
			  // The ban counts as active when Ende is -1 or still lies ahead: with Ende = now +
			  // 5000 the diff is 5000 and the result is true, while with Ende = now - 1 the diff
			  // is -1 and the row is removed.
			  ResultSet rs = TheMySQL.query("SELECT * FROM Bans WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
		    try {
		      if (!rs.next())
		        return false; 
		      long endOfBan = rs.getLong("Ende");
		      long diff = endOfBan - System.currentTimeMillis();
		      if (diff > 0L || endOfBan == -1L)
		        return true; 
		      // The removal goes through unban with the console as sender, so a plain status check
		      // can make the unban notice appear for staff and in the console.
		      unban(player, Bukkit.getConsoleSender());
		      return false;
		    } catch (SQLException e) {
		      return false;
		    } 
		  }
		
		/**
		 * Returns an empty string when the UUID has no Stats row or the query fails, and whatever
		 * the IP column holds otherwise. Every Bans and Mute lookup in this class depends on this
		 * value.
		 */
		public String getIP(String UUID) {
			  ResultSet rs = TheMySQL.query("SELECT * FROM Stats WHERE UUID='" + UUID + "'");
		    try {
		      if(!rs.next())
		        return ""; 
		      return rs.getString("IP");
		    } catch (SQLException e) {
		      return "";
		    } 
		  }
		
			/**
			 * True as soon as at least one Stats row has the UUID; an SQLException is treated as
			 * not registered, so ban and mute then do nothing.
			 */
			public boolean isRegistered(String UUID) {
				  ResultSet rs = TheMySQL.query("SELECT * FROM Stats WHERE UUID='" + UUID + "'");
			    try {
			      if(!rs.next())
			        return false; 
			      return true;
			    } catch (SQLException e) {
			      return false;
			    } 
			  }
			
			/**
			 * Reads Grund from the first Bans row for the name's IP, with an empty string when
			 * there is no row or the query fails.
			 */
			public String getReason(String player) {
				ResultSet rs = TheMySQL.query("SELECT * FROM Bans WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				try {
					if(!rs.next()) {
						return "";
					}else {
						return rs.getString("Grund");
					}
				} catch (SQLException e) {
					return "";
				}
			}
				
			/**
			 * Same lookup as getReason, returning the Bannedfrom column.
			 */
			public String getBanner(String player) {
				ResultSet rs = TheMySQL.query("SELECT * FROM Bans WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				try {
					if(!rs.next()) {
						return "";
					}else {
						return rs.getString("Bannedfrom");
					}
				} catch (SQLException e) {
					return "";
				}
			}
			
			/**
			 * Returns the Name stored with the ban, which is the name passed to ban and can differ
			 * from the name looked up when several accounts share an IP.
			 */
			public String getBannedName(String player) {
				ResultSet rs = TheMySQL.query("SELECT * FROM Bans WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				try {
					if(!rs.next()) {
						return "";
					}else {
						return rs.getString("Name");
					}
				} catch (SQLException e) {
					return "";
				}
			}
			
			/**
			 * Lists the Name of every Bans row, including expired bans that no isBanned call has
			 * removed yet. An SQLException returns null instead of a partial list, so callers must
			 * handle null.
			 */
			public List<String> getBannedPlayers()
			  {
			    List<String> banned = new ArrayList<>();
			    ResultSet rs = TheMySQL.query("SELECT * FROM Bans");
			    try {
			      while (rs.next())
			        banned.add(rs.getString("Name")); 
			      return banned;
			    } catch (SQLException e) {
			      return null;
			    } 
			  }
			
			/**
			 * Returns the raw Ende value: -1 for a permanent ban, an end time in milliseconds for
			 * a timed one, and 0 when there is no row or the query fails. Passing 0 or -1 to
			 * getTime yields an empty string, because the difference is negative.
			 */
			public Long getEnd(String player) {
				ResultSet rs = TheMySQL.query("SELECT * FROM Bans WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				try {
					if(rs.next()) {
						return rs.getLong("Ende");
					}
				} catch(SQLException e) {
					return 0L;
				}
					return 0L;
			}
			
			/**
			 * Has the same preconditions as ban but no permanent case; every mute stores an
			 * absolute end time. With sec = -1 the end is exactly now, so the next isMuted call
			 * already treats it as expired.
			 */
			public void mute(String player, String reason, int sec, CommandSender mutedFrom) {
				if((isRegistered(Bukkit.getOfflinePlayer(player).getUniqueId().toString())) && (!isMuted(player))) {							
					long cur = System.currentTimeMillis();
					// The added second serves the same purpose as in ban, so getTime shows the
					// full requested length just after muting.
					long millis = (sec*1000L) + 1000;
					long end = cur + millis;
					TheMySQL.update("INSERT INTO Mute (IP, Ende, Grund, Mutedfrom, Name) VALUES ('" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "', '" + end + "', '" + escape(reason) + "', '" + escape(mutedFrom.getName()) + "', '" + escape(player) + "')");
					if(Bukkit.getPlayer(player) != null) {	
						Player player1 = Bukkit.getPlayer(player);
						// Reason, muter and end are read back from the Mute row inserted above,
						// which must therefore already exist.
						player1.sendMessage(Engine.getEngine().header() + "\n§7Du wurdest §eTemporär §7Gemutet!" + "\n" + Engine.getEngine().header() + "\n§7Grund §e" + getMuteReason(player) + "\n§7Gemutet von §e" + getMuter(player) + "\n§7Länge §e" + getTime(player, getMuteEnd(player)) + "\n" + Engine.getEngine().header());
					}
					// Notify other online players sharing the muted IP
					for(Player p : Bukkit.getOnlinePlayers()) {
						String ip = getIP(p.getUniqueId().toString());
						// The muted name is skipped here because it already got the message above;
						// other online accounts with the same stored IP get the same text.
						if((getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()).equalsIgnoreCase(ip)) && (!p.getName().equalsIgnoreCase(player))) {
							p.sendMessage(Engine.getEngine().header() + "\n§7Du wurdest §eTemporär §7Gemutet!" + "\n" + Engine.getEngine().header() + "\n§7Grund §e" + getMuteReason(player) + "\n§7Gemutet von §e" + getMuter(player) + "\n§7Länge §e" + getTime(player, getMuteEnd(player)) + "\n" + Engine.getEngine().header());	
						}
					}
					// This notice is sent to System.ban holders; no separate mute permission is
					// checked.
					for(Player p : Bukkit.getOnlinePlayers()) {
						if(p.hasPermission("System.ban")) {
							p.sendMessage(Engine.getEngine().prefix + "§e" + player + "§7 wurde von §e" + mutedFrom.getName() + "§7 für §e" + getTime(player, end) + " gemutet! §7Grund §e" + reason);
						}
					}
			}		
		}
			
			/**
			 * Deletes every Mute row for the resolved IP, so all names on that address are unmuted
			 * together. Holders of System.unmute and the console are notified whether or not a row
			 * existed.
			 */
			public void unmute(String player, CommandSender sender) {
				TheMySQL.update("DELETE FROM Mute WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				for(Player p : Bukkit.getOnlinePlayers()) {
					if(p.hasPermission("System.unmute")) {
						p.sendMessage(Engine.getEngine().prefix + "§e" + player + "§7 wurde von §e" + sender.getName() + "§7 entmutet!");
					}
				}
				Bukkit.getConsoleSender().sendMessage(Engine.getEngine().prefix + "§e" + player + "§7 wurde von §e" + sender.getName() + "§7 entmutet!");
			}
			
			// Expired mutes are removed as a side effect
			public boolean isMuted(String player) {
				  // Unlike isBanned there is no -1 case, so a mute counts only while Ende lies
				  // ahead. An expired row is removed through unmute, which broadcasts the unmute
				  // notice.
				  ResultSet rs = TheMySQL.query("SELECT * FROM Mute WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
			    try {
			      if (!rs.next())
			        return false; 
			      long endOfMute = rs.getLong("Ende");
			      long diff = endOfMute - System.currentTimeMillis();
			      if (diff > 0L)
			        return true; 
			      unmute(player, Bukkit.getConsoleSender());
			      return false;
			    } catch (SQLException e) {
			      return false;
			    } 
			  }
			
			/**
			 * Reads Grund from the first Mute row for the name's IP, with an empty string when
			 * there is no row or the query fails.
			 */
			public String getMuteReason(String player) {
				ResultSet rs = TheMySQL.query("SELECT * FROM Mute WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				try {
					if(!rs.next()) {
						return "";
					}else {
						return rs.getString("Grund");
					}
				} catch (SQLException e) {
					return "";
				}
			}
			
			/**
			 * Same lookup as getMuteReason, returning the Mutedfrom column.
			 */
			public String getMuter(String player) {
				ResultSet rs = TheMySQL.query("SELECT * FROM Mute WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				try {
					if(!rs.next()) {
						return "";
					}else {
						return rs.getString("Mutedfrom");
					}
				} catch (SQLException e) {
					return "";
				}
			}
			
			/**
			 * Returns the Name stored with the mute, which may belong to another account on the
			 * same IP.
			 */
			public String getMutedName(String player) {
				ResultSet rs = TheMySQL.query("SELECT * FROM Mute WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				try {
					if(!rs.next()) {
						return "";
					}else {
						return rs.getString("Name");
					}
				} catch (SQLException e) {
					return "";
				}
			}
				
			/**
			 * Returns Ende of the first Mute row, or 0 when there is no row or the query fails,
			 * which getTime turns into an empty string.
			 */
			public Long getMuteEnd(String player) {
				ResultSet rs = TheMySQL.query("SELECT * FROM Mute WHERE IP='" + getIP(Bukkit.getOfflinePlayer(player).getUniqueId().toString()) + "'");
				try {
					if(rs.next()) {
						return rs.getLong("Ende");
					}
				} catch(SQLException e) {
					return 0L;
				}
					return 0L;
			}
			
			/**
			 * Collects the Name of every Mute row, expired ones included, and returns null on an
			 * SQLException.
			 */
			public List<String> getMutedPlayers()
			  {
			    List<String> muted = new ArrayList<>();
			    ResultSet rs = TheMySQL.query("SELECT * FROM Mute");
			    try {
			      while (rs.next())
			        muted.add(rs.getString("Name")); 
			      return muted;
			    } catch (SQLException e) {
			      return null;
			    } 
			  }
			
			public void register(Player p) {
				// Address string has the form "host/ip:port"
				InetSocketAddress IPAdressPlayer = p.getAddress();
				String sfullip = IPAdressPlayer.toString();
				// The text before the slash is the host part and may be empty, so index 1 holds
				// ip:port; splitting that on a colon and taking index 0 leaves the bare IP.
				String[] fullip = sfullip.split("/");
				String sIpandPort = fullip[1];
				String[] ipandport = sIpandPort.split(":");
				String sIp = ipandport[0];
				// An existing row only gets its IP refreshed, so bans and mutes follow the
				// player's latest address while kills, deaths and coins stay as they are.
				if(playerExists(p.getUniqueId().toString())) {
					TheMySQL.update("UPDATE Stats SET IP='" + sIp + "' WHERE UUID='" + p.getUniqueId().toString() + "';");
				}
				else {
				// New players start with zero kills, deaths, coins and bans.
				TheMySQL.update("INSERT INTO Stats (UUID, KILLS, DEATHS, COIN, BANS, IP) VALUES ('" + p.getUniqueId().toString() + "', '0', '0', '0', '0', '" + sIp + "')");
			}
		}
  
	/**
	 * Splits the remaining time into days, hours, minutes and seconds, leaving out units that are
	 * zero. Example: diff = 90,061,000 ms gives 90061 s, which is 1 day with 3661 left, then 1
	 * hour with 61 left, then 1 minute with 1 left, producing 1 Tag(e) 1 Stunde(n) 1 Minute(n) 1
	 * Sekunde(n) with a trailing space. An end in the past, 0 or -1 gives an empty string.
	 */
	public String getTime(String player, long end) {
		 	String message = "";
		 	long now = System.currentTimeMillis();
		    long diff = end - now;
		    // Integer division drops the leftover milliseconds, which is why ban and mute add one
		    // extra second to the end.
		    int seconds = (int) (diff / 1000);
		    if(seconds >= 86400) {
		     int days = seconds / 86400;
		     seconds = seconds % 86400;
		     message += days + " Tag(e) ";
		    }
		    if(seconds >= 3600) {
		     int hours = seconds / 3600;
		     seconds = seconds % 3600;
		     message += hours + " Stunde(n) ";
		    }
		    if(seconds >= 60) {
		     int min = seconds / 60;
		     seconds = seconds % 60;
		     message += min + " Minute(n) ";
		    }
		    if(seconds > 0) {
		     message += seconds + " Sekunde(n) ";
		    }
		    return message;
	}
		
		/**
		 * A static variant of isRegistered that also requires a non-null UUID column; it prints
		 * the stack trace on an SQLException and reports false.
		 */
		public static boolean playerExists(String uuid) {		
			try {
				ResultSet rs = TheMySQL.query("SELECT * FROM Stats WHERE UUID= '" + uuid + "'");				
				if(!rs.next()) {
					return false;
				} else {
					if(rs.getString("UUID") != null) {
						return true;
					}else {
						return false;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * The int is narrowed to a short for the item's damage value, and attribute lines are
		 * hidden from the tooltip.
		 */
		public static ItemStack createItem(Material mat, int amount, int shortid, String DisplayName) {
			short s = (short)shortid;
			ItemStack i = new ItemStack(mat, amount, s);
			ItemMeta meta = i.getItemMeta();
			meta.setDisplayName(DisplayName);
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			i.setItemMeta(meta);
			return i;
		}

		/**
		 * Passing true to addEnchant lets the level go beyond the enchantment's normal maximum.
		 */
		public static ItemStack createEItem(Material mat, int amount, int shortid, String DisplayName, Enchantment e, int lvl) {
			short s = (short)shortid;
			ItemStack i = new ItemStack(mat, amount, s);
			ItemMeta meta = i.getItemMeta();
			meta.setDisplayName(DisplayName);
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			meta.addEnchant(e, lvl, true);
			i.setItemMeta(meta);
			return i;
		}
		
		/**
		 * Builds a shop item whose lore is a blank line followed by the price in coins, with
		 * attribute and potion effect lines hidden.
		 */
		public static ItemStack createSItem(Material mat, int amount, int shortid, String DisplayName, int coins) {
			List<String> lore = new ArrayList<>();
			lore.add(" ");
			lore.add("§8» §cPreis: §e" + coins + " Coins");
			short s = (short)shortid;
			ItemStack i = new ItemStack(mat, amount, s);
			ItemMeta meta = i.getItemMeta();
			meta.setDisplayName(DisplayName);
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			meta.setLore(lore);
			meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
			i.setItemMeta(meta);
			return i;
		}
		
		/**
		 * Same as createSItem except that potion effects stay visible in the tooltip.
		 */
		public static ItemStack createPItem(Material mat, int amount, int shortid, String DisplayName, int coins) {
			List<String> lore = new ArrayList<>();
			lore.add(" ");
			lore.add("§8» §cPreis: §e" + coins + " Coins");
			short s = (short)shortid;
			ItemStack i = new ItemStack(mat, amount, s);
			ItemMeta meta = i.getItemMeta();
			meta.setDisplayName(DisplayName);
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			meta.setLore(lore);
			i.setItemMeta(meta);
			return i;
		}
		
		/**
		 * Puts the same ItemStack into every slot and overwrites whatever was there.
		 */
		public static void fillInventory(Inventory inv, ItemStack filling) {
			for (int i = 0; i < inv.getSize(); i++) {
				inv.setItem(i, filling);
			}
		}
		
		/**
		 * Same as createSItem but takes a numeric material id instead of a Material.
		 */
		public static ItemStack createSItemWID(int mat, int amount, int shortid, String DisplayName, int coins) {
			List<String> lore = new ArrayList<>();
			lore.add(" ");
			lore.add("§8» §cPreis: §e" + coins + " Coins");
			short s = (short)shortid;
			ItemStack i = new ItemStack(mat, amount, s);
			ItemMeta meta = i.getItemMeta();
			meta.setDisplayName(DisplayName);
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			meta.setLore(lore);
			meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
			i.setItemMeta(meta);
			return i;
		}
		
		/**
		 * Builds a skull item showing the given owner's head under the given display name.
		 */
		public static ItemStack createHead(String Display, String owner) {
			ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta meta = (SkullMeta)item.getItemMeta();
			meta.setOwner(owner);
			meta.setDisplayName(Display);
			item.setItemMeta(meta);
			return item;
		}
		
		// Ticks already shown per player for timed action bars
		static final HashMap<String, Integer> Count = new HashMap<>();
		
		/**
		 * Underscores become spaces and & color codes are translated before the text is wrapped in
		 * a JSON text component and sent in a chat packet.
		 */
		public static void sendActionBar(Player player, String Nachricht)
		{
			final String NachrichtNeu = Nachricht.replace("_", " ");
			String s = ChatColor.translateAlternateColorCodes('&', NachrichtNeu);
			IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + s + "\"}");
			PacketPlayOutChat bar = new PacketPlayOutChat(icbc, (byte) 2);
			((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
		}
		
		/**
		 * Repeats the action bar until about Zeit ticks have passed, using Count keyed by player
		 * name. Each round sends once and adds 20. Example with Zeit = 100: it sends at tick 0 and
		 * then at ticks 10, 30, 50 and 70. At tick 70 the count reaches 80, which is no longer
		 * below 80, so the entry is removed and the loop stops.
		 */
		public static void sendActionBarTime(final Player player, final String Nachricht, Integer Zeit)
		{
			final String NachrichtNeu = Nachricht.replace("_", " ");
			
			// Only the first call of a cycle sends at once; later calls made through wait find the
			// name in Count and just schedule the next send.
			if (!Count.containsKey(player.getName())) {
				String s = ChatColor.translateAlternateColorCodes('&', NachrichtNeu);
				IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + s + "\"}");
				PacketPlayOutChat bar = new PacketPlayOutChat(icbc, (byte) 2);
				((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
			}
			
			Bukkit.getScheduler().runTaskLater(Engine.getEngine(), new Runnable() {
				@Override
				public void run() {
					String s = ChatColor.translateAlternateColorCodes('&', NachrichtNeu);
					IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + s + "\"}");
					PacketPlayOutChat bar = new PacketPlayOutChat(icbc, (byte) 2);
					((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
					
					// Two cycles running for the same name share this counter, so together they
					// finish sooner.
					if (!Count.containsKey(player.getName())) {
						Count.put(player.getName(), 0);
					}
					int count = Count.get(player.getName());
					int newCount = count + 20;
					Count.put(player.getName(), newCount);
					
					// Stopping at Zeit minus 20 and not at Zeit leaves room for the last message
					// to stay visible until the end of the period.
					if (newCount < Zeit-20) {
						EngineManager.wait(player, Nachricht, Zeit);
					}else {
						Count.remove(player.getName());
					}
				}
			}, 10L);
		}
		
		/**
		 * The extra 10-tick delay here plus the 10 ticks in sendActionBarTime makes each round 20
		 * ticks, which matches the step added to Count.
		 */
		private static void wait(final Player player, final String Nachricht, final Integer Zeit) {
			Bukkit.getScheduler().runTaskLater(Engine.getEngine(), new Runnable() {
				@Override
				public void run() {
					sendActionBarTime(player, Nachricht, Zeit);
				}
			}, 10L);
		}
		
		/**
		 * The TIMES packet goes first so the title and subtitle that follow use these fade and
		 * stay values. An empty title or subtitle leaves out that packet.
		 */
		public static void sendTitleTime(Player p, String title, String sub, int fadeIn, int stay, int fadeOut){
			PlayerConnection con = ((CraftPlayer) p).getHandle().playerConnection;
					 
			PacketPlayOutTitle PacketPlayOutTime = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut);
			con.sendPacket(PacketPlayOutTime);
					 
			if(!title.equalsIgnoreCase("")) {
				IChatBaseComponent titleJSON = IChatBaseComponent.ChatSerializer.a("{'text':'" + title + "'}");
				PacketPlayOutTitle titl = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleJSON);
				con.sendPacket(titl);
			}
					
			if(!sub.equalsIgnoreCase("")) {
				IChatBaseComponent subtitleJSON = IChatBaseComponent.ChatSerializer.a("{'text':'" + sub + "'}");
				PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subtitleJSON);
				con.sendPacket(subtitle);
			}
		}
		
		/**
		 * Sends the title and subtitle to every online player. Only the subtitle has & turned into
		 * §; the title is used as given.
		 */
		public static void sendTitle(String Title, String subtitle) {
			subtitle = subtitle.replace("&", "§");
			for(Player p : Bukkit.getOnlinePlayers()) {
				PlayerConnection con = ((CraftPlayer)p).getHandle().playerConnection;
				IChatBaseComponent titleJSON = IChatBaseComponent.ChatSerializer.a("{'text':'"+Title+"'}");
				IChatBaseComponent subtitleJSON = IChatBaseComponent.ChatSerializer.a("{'text':'"+subtitle+"'}");
				PacketPlayOutTitle titlepacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,titleJSON);
				PacketPlayOutTitle subtitlepacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,subtitleJSON);
				con.sendPacket(titlepacket);
				con.sendPacket(subtitlepacket);
			}
		}
		/**
		 * Same as sendTitle but for one player.
		 */
		public static void sendPTitle(String Title, String subtitle, Player p) {
				subtitle = subtitle.replace("&", "§");
				PlayerConnection con = ((CraftPlayer)p).getHandle().playerConnection;
				IChatBaseComponent titleJSON = IChatBaseComponent.ChatSerializer.a("{'text':'"+Title+"'}");
				IChatBaseComponent subtitleJSON = IChatBaseComponent.ChatSerializer.a("{'text':'"+subtitle+"'}");
				PacketPlayOutTitle titlepacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,titleJSON);
				PacketPlayOutTitle subtitlepacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,subtitleJSON);
				con.sendPacket(titlepacket);
				con.sendPacket(subtitlepacket);
		}
		
		/**
		 * Builds the tab list header and footer through reflection; null texts become empty
		 * strings. The first class nested in IChatBaseComponent supplies the static method
		 * a(String) that turns JSON into a component. Any failure is printed and no packet is
		 * sent.
		 */
		public static void sendTablist(Player p, String header, String footer) {
	        if (header == null) header = "";
	        if (footer == null) footer = "";
	        try {
	                Object tabHeader = getNMSClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + header + "\"}");
	                Object tabFooter = getNMSClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + footer + "\"}");
	                // The constructor takes only the header, which is why the footer has to be set
	                // on the packet afterwards.
	                Constructor<?> titleConstructor = getNMSClass("PacketPlayOutPlayerListHeaderFooter").getConstructor(getNMSClass("IChatBaseComponent"));
	                Object packet = titleConstructor.newInstance(tabHeader);
	                // The footer is only reachable through the packet's private field "b"
	                Field field = packet.getClass().getDeclaredField("b");
	                field.setAccessible(true);
	                field.set(packet, tabFooter);
	                sendPacket(p, packet);
	        }
	        catch (Exception e) {
	                e.printStackTrace();
	        }

	}
		
		/**
		 * Reaches the connection through reflection, from getHandle to the playerConnection field
		 * to sendPacket(Packet), so it accepts any packet object built by getNMSClass classes.
		 * Exceptions are printed and swallowed.
		 */
		public static void sendPacket(Player p, Object packet) {
			try {
			      Object handle = p.getClass().getMethod("getHandle").invoke(p);
			      Object playerConnection = handle.getClass().getField("playerConnection").get(handle);
			      playerConnection.getClass().getMethod("sendPacket", getNMSClass("Packet"))
			        .invoke(playerConnection, packet);
		    } catch (Exception e) {
		    	e.printStackTrace();
		    } 
		  }
		
		public static Class<?> getNMSClass(String name) {
			// The CraftBukkit server class lives in a package like org.bukkit.craftbukkit.v1_8_R3,
			// so splitting on dots and taking index 3 gives the version segment v1_8_R3.
			String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
			try {
				return Class.forName("net.minecraft.server." + version + "." + name);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				// Returning null makes callers fail inside their own try blocks, where the error
				// is printed.
				return null;
			}
		}
		
		/**
		 * Stores block coordinates as whole numbers, so the fractional position inside the block
		 * is lost, and saves the config at once.
		 */
		public static void setLocation(String LocationName, Player p) {
			Engine.getEngine().getConfig().set(LocationName + ".X", p.getLocation().getBlockX());
			Engine.getEngine().getConfig().set(LocationName + ".Y", p.getLocation().getBlockY());
			Engine.getEngine().getConfig().set(LocationName + ".Z", p.getLocation().getBlockZ());
			Engine.getEngine().getConfig().set(LocationName + ".Yaw", p.getLocation().getYaw());
			Engine.getEngine().getConfig().set(LocationName + ".Pitch", p.getLocation().getPitch());
			Engine.getEngine().getConfig().set(LocationName + ".World", p.getWorld().getName());
			Engine.getEngine().saveConfig();
		}
		
		/**
		 * Missing numeric keys read as 0.0; the returned location is at the block corner saved by
		 * setLocation, with the stored world name resolved again on each call.
		 */
		public static Location getLocation(String LocationName) {
			Location l;
			double x = Engine.getEngine().getConfig().getDouble(LocationName + ".X");
			double y = Engine.getEngine().getConfig().getDouble(LocationName + ".Y");
			double z = Engine.getEngine().getConfig().getDouble(LocationName + ".Z");
			double yaw = Engine.getEngine().getConfig().getDouble(LocationName + ".Yaw");
			double pitch = Engine.getEngine().getConfig().getDouble(LocationName + ".Pitch");
			String worldName = Engine.getEngine().getConfig().getString(LocationName + ".World");
			
			World w = Bukkit.getWorld(worldName);
			l = new Location(w, x, y, z);
			// Yaw and pitch are read as doubles and narrowed back to float, as Location stores
			// them.
			l.setPitch((float) pitch);
			l.setYaw((float) yaw);
			return l;
		}
}
