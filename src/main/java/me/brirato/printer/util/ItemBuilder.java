package me.brirato.printer.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The items of the standard method's inventory that are not for sale: the page controls and the
 * glass pane that fills empty shop slots. Their display names keep any shop item from equalling
 * one.
 */
public class ItemBuilder {
	
	public static ItemStack NEXT_PAGE;
	
	public static ItemStack PREVIOUS_PAGE;
	
	public static ItemStack GLASS_PANE;
	
	static {
		reloadItems();
	}
	
	public static void reloadItems() {
		NEXT_PAGE = build(Material.ARROW, 0, "&aNext Page");
		PREVIOUS_PAGE = build(Material.ARROW, 0, "&cPrevious Page");
		GLASS_PANE = build(Material.STAINED_GLASS_PANE, 7, " ");
	}
	
	private static ItemStack build(Material mat, int durability, String name) {
		ItemStack item = new ItemStack(mat, 1, (short) durability);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(C.color(name));
		item.setItemMeta(meta);
		return item;
	}
}
