// Stand-in for Bukkit's static entry point: every call goes to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	public static CraftServer getServer() {
		return CraftServer.instance;
	}

	public static Player getPlayer(String name) {
		return getServer().getPlayer(name);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return getServer().getOfflinePlayer(name);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return getServer().getOnlinePlayers();
	}

	public static ConsoleCommandSender getConsoleSender() {
		return getServer().console;
	}

	public static BukkitScheduler getScheduler() {
		return getServer().scheduler;
	}

	public static PluginManager getPluginManager() {
		return getServer().pluginManager;
	}

	public static World getWorld(String name) {
		return getServer().world.getName().equals(name) ? getServer().world : null;
	}

	/**
	 * Holder and title are ignored here; Bukkit keeps both on the inventory.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size);
	}
}
