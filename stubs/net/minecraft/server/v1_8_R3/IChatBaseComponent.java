// Stand-in for the Minecraft server's chat component; ChatSerializer must stay its only nested class.
package net.minecraft.server.v1_8_R3;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public interface IChatBaseComponent {
	String getText();

	class ChatSerializer {
		/** Parses JSON chat text; single-quoted JSON is taken too. */
		public static IChatBaseComponent a(String json) {
			final String text = BaseComponent.toPlainText(ComponentSerializer.parse(json));
			return () -> text;
		}
	}
}
