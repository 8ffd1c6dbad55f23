// Stand-in for the Minecraft server's tab list packet; the footer is only in the private field b.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerListHeaderFooter implements Packet {
	private IChatBaseComponent a;
	private IChatBaseComponent b;

	public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent header) {
		a = header;
	}

	public String toString() {
		return "tab list header: " + a.getText() + " footer: " + (b == null ? "" : b.getText());
	}
}
