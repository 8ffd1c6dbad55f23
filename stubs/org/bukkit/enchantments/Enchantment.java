// Stand-in for Bukkit's Enchantment: a few of them.
package org.bukkit.enchantments;

public final class Enchantment {
	public static final Enchantment DAMAGE_ALL = new Enchantment();
	public static final Enchantment DURABILITY = new Enchantment();

	private Enchantment() {
	}
}
