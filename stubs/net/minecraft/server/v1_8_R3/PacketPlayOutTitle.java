// Stand-in for the Minecraft server's title packet.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}

	private final EnumTitleAction a;
	private final IChatBaseComponent b;
	private final int c, d, e;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this(action, text, -1, -1, -1);
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
		a = action;
		b = text;
		c = fadeIn;
		d = stay;
		e = fadeOut;
	}

	/**
	 * Only this stub gives the packet a text form.
	 */
	public String toString() {
		return "title " + a + ": " + (a == EnumTitleAction.TIMES ? c + " " + d + " " + e : b.getText());
	}
}
