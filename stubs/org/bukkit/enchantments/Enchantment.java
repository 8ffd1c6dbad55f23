// Stand-in for Bukkit's Enchantment: one of them.
package org.bukkit.enchantments;

public final class Enchantment {
	public static final Enchantment DAMAGE_ALL = new Enchantment();

	private Enchantment() {
	}
}
