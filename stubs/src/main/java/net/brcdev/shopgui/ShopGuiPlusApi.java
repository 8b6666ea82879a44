// Stand-in for ShopGUIPlus's API, working from plugins/ShopGUIPlus/shops.yml: shop id, then MATERIAL
// or MATERIAL:DURABILITY, then the buy price of one item.
package net.brcdev.shopgui;

import java.io.File;

import net.brcdev.shopgui.shop.Shop;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopGuiPlusApi {
	public static final String SHOPS_FILE = "plugins/ShopGUIPlus/shops.yml";

	/**
	 * The first shop that sells the item, or null.
	 */
	public static Shop getItemStackShop(Player player, ItemStack item) {
		ConfigurationSection shops = shops();
		for (String id : shops.getKeys(false)) {
			if (price(shops, id, item) >= 0) return new Shop(id);
		}
		return null;
	}

	/**
	 * The price of the whole stack, -1 when no shop sells it.
	 */
	public static double getItemStackPriceBuy(Player player, ItemStack item) {
		Shop shop = getItemStackShop(player, item);
		return shop == null ? -1 : price(shops(), shop.getId(), item) * item.getAmount();
	}

	private static ConfigurationSection shops() {
		return YamlConfiguration.loadConfiguration(new File(Bukkit.getServer().getWorldContainer(), SHOPS_FILE));
	}

	private static double price(ConfigurationSection shops, String id, ItemStack item) {
		String path = id + "." + item.getType();
		return shops.getDouble(path + ":" + item.getDurability(), shops.getDouble(path, -1));
	}
}
