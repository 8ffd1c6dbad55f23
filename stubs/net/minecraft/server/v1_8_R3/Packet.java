// Stand-in for the Minecraft server's Packet: what a player connection sends.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
