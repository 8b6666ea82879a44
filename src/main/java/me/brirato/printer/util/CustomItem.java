package me.brirato.printer.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The durability is 0 when none is given. There is no equals or hashCode override, so
 * equal-looking instances are distinct map keys.
 */
public class CustomItem {
    private final Material mat;
    private final short durability;

    public CustomItem(Material mat) {
        this.mat = mat;
        this.durability = 0;
    }

    public CustomItem(Material mat, short durability) {
        this.mat = mat;
        this.durability = durability;
    }

    public static CustomItem from(ItemStack i) {
        return new CustomItem(i.getType(), i.getDurability());
    }

    public ItemStack toItemStack() {
        // Always a full stack of 64.
        return new ItemStack(this.mat, 64, this.durability);
    }

    @Override
    public String toString() {
        return "{ Material: " + this.mat.toString() + ((this.durability != 0) ? ", durability: " + this.durability: "") + " }";
    }

    public Material getMat() {
        return this.mat;
    }

    public short getDurability() {
        return this.durability;
    }
}
