// Stand-in for Bukkit's UnsafeValues: the game's internal item names, "stone" or "minecraft:stone".
package org.bukkit;

public class UnsafeValues {
	public Material getMaterialFromInternalName(String name) {
		String internal = name.startsWith("minecraft:") ? name.substring("minecraft:".length()) : name;
		for (Material material : Material.values()) {
			if (material.name().toLowerCase().equals(internal)) return material;
		}
		return null;
	}
}
