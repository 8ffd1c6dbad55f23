// Stand-in for the Minecraft server's chat packet; position 2 is the action bar.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {
	private final IChatBaseComponent a;
	private final byte b;

	public PacketPlayOutChat(IChatBaseComponent component, byte position) {
		a = component;
		b = position;
	}

	public String toString() {
		return "chat position " + b + ": " + a.getText();
	}
}
