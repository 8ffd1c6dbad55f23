// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Bukkit's Player also extends HumanEntity; this one doesn't.
 */
public interface Player extends CommandSender, OfflinePlayer {
	InetSocketAddress getAddress();

	void kickPlayer(String message);

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);
}
