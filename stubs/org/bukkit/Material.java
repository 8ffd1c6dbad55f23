// Stand-in for Bukkit's Material: a few materials with their 1.8 numeric ids.
package org.bukkit;

public enum Material {
	STONE(1), STAINED_GLASS_PANE(160), DIAMOND_SWORD(276), POTION(373), SKULL_ITEM(397);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
