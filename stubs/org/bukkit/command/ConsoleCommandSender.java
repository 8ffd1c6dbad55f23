// Stand-in for Bukkit's console sender: it has every permission and prints what it is sent.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[CONSOLE] " + message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
