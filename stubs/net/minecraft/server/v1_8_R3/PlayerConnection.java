// Stand-in for the Minecraft server's player connection: a packet sent is printed for its player.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Bukkit;

public class PlayerConnection {
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(Packet packet) {
		Bukkit.getServer().print("[" + name + " packet] " + packet);
	}
}
