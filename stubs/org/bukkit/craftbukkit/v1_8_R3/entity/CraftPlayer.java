// Stand-in for CraftBukkit's player: prints what it is sent, and holds the server-internal player entity.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	private final UUID uuid;
	private final InetSocketAddress address;
	private final EntityPlayer handle;
	private Location location = new Location(Bukkit.getServer().world, 0, 64, 0);

	/** The UUID is made from the name, as an offline-mode server makes it. */
	public CraftPlayer(String name, InetSocketAddress address) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.address = address;
		this.handle = new EntityPlayer(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	/** An op has every permission. */
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().isOp(name);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().kick(this, message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
