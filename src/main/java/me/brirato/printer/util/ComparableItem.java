/*
 * Describes an item by its material and an optional exact display name, and tests whether an item
 * stack matches that description.
 */
package me.brirato.printer.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ComparableItem {
    private Material mat;
    private String name;

    public ComparableItem(Material mat, String name) {
        this.mat = mat;
        this.name = name;
    }

    public ComparableItem(Material mat) {
        this(mat, null);
    }

    /**
     * This overloads Object.equals rather than overriding it, so collections never call it. When
     * no name is set, any display name, or none, matches the material.
     */
    public boolean equals(ItemStack i) {
        if (i.getType() != this.mat) { return false; }
        ItemMeta meta = i.getItemMeta();
        if (this.name != null) {
            if (!meta.hasDisplayName()) { return false; }
            if (!meta.getDisplayName().equals(this.name)) { return false; }
        }
        return true;
    }

    public Material getMat() {
        return this.mat;
    }

    public String getName() {
        return this.name;
    }
}
