/*
 * Holds the shop's items as read from items.yml: numbered keys that lay out the paged shop and,
 * for entries with a cost, a price per item. getCost prices an item from that table first.
 * Otherwise it asks ShopGUIPlus, limited to the shops that the shops.yml list allows under the
 * configured whitelist or blacklist mode. The static instance is the one constructed last, and
 * reloadConfig rebuilds its tables.
 */
package me.brirato.printer.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.brirato.printer.Configuration;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.shop.Shop;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopHelper {
    private static ShopHelper instance;

    private Map<CustomItem, Double> items;
    private Map<Integer, CustomItem> inventory;
    private ConfigFile shops;
    private ConfigFile config;

    public ShopHelper() {
        instance = this;
        this.reloadConfig();
    }

    public void reloadConfig() {
        // Each reload makes fresh maps and files, so keys removed from items.yml disappear. A file
        // without an items section leaves both tables empty.
        this.items = new HashMap<>();
        this.inventory = new HashMap<>();
        this.shops = new ConfigFile("shops.yml");
        this.config = new ConfigFile("items.yml");

        FileConfiguration data = this.config.getConfig();

        if (!data.contains("items")) { return; }
        ConfigurationSection section = data.getConfigurationSection("items");
        for (String s : section.getKeys(false)) {
            try {
                Integer key = Integer.parseInt(s);
                String string = data.getString("items." + s + ".id"); // material id, optionally followed by /durability
                double cost = data.getDouble("items." + s + ".cost", -1);
                // An id of 5/2 splits into material id 5 and durability 2; without a slash the
                // durability is 0.
                if (string.contains("/")) {
                    String[] strings = string.split("/");
                    Material mat = Material.getMaterial(Integer.parseInt(strings[0]));
                    short durability = Short.parseShort(strings[1]);
                    CustomItem custom = new CustomItem(mat, durability);
                    this.inventory.put(key, custom);
                    // A cost of -1, which is also the default when none is set, keeps the item in
                    // the page layout but out of the price table.
                    if (cost != -1) {
                        this.items.put(custom, cost);
                    }
                } else {
                    Material mat = Material.getMaterial(Integer.parseInt(string));
                    CustomItem custom = new CustomItem(mat);
                    this.inventory.put(key, custom);
                    if (cost != -1) {
                        this.items.put(custom, cost);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    private boolean inShopsConfig(String s) {
        FileConfiguration data = this.shops.getConfig();
        if (!data.contains("shops")) { return false; }
        List<String> list = data.getStringList("shops");

        for (String entry : list) {
            if (entry.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    private boolean isAllowedShop(String s) {
        boolean inConfig = this.inShopsConfig(s);
        Configuration.Mode mode = Configuration.getInstance().getShopsMode();
        if (mode == Configuration.Mode.WHITELIST) {
            return inConfig;
        } else if (mode == Configuration.Mode.BLACKLIST) {
            return !inConfig;
        }
        // Any mode other than whitelist or blacklist allows no shop.
        return false;
    }

    public CustomItem getCostItem(CustomItem item) {
        // CustomItem has no equality of its own, so a freshly built item cannot be looked up
        // directly. Instead, a scan finds the stored key with the same material and durability.
        for (CustomItem is : this.items.keySet()) {
            if (is.getMat() == item.getMat() && is.getDurability() == item.getDurability()) {
                return is;
            }
        }
        return null;
    }

    public double getCost(Player player, ItemStack it) {
        CustomItem item = this.getCostItem(CustomItem.from(it));
        if (item == null) {
            if (!Bukkit.getPluginManager().isPluginEnabled("ShopGUIPlus")) {
                return 0;
            } else {
                try {
                    Shop shop = ShopGuiPlusApi.getItemStackShop(player, it);
                    if (shop == null) {
                        return 0;
                    }
                    if (this.isAllowedShop(shop.getId())) {
                        // The returned price is divided by the stack size to give a per-item
                        // price; for example, 32.0 for 16 items gives 2.0.
                        return ShopGuiPlusApi.getItemStackPriceBuy(player, it) / it.getAmount();
                    } else {
                        return 0;
                    }
                } catch (NoClassDefFoundError | NoSuchMethodError e) {
                    System.err.println("[PrinterMode] The item '" + CustomItem.from(it).toString() + "' could not be found because ShopGUIPlus didn't have the right api methods, try upgrading to atleast version 1.17.3");
                    return 0;
                }
            }
        } else {
            return this.items.get(item);
        }
    }

    public boolean contains(int i) {
        if (i < 0) { return false; }
        // Indexes are zero-based while keys are one-based, so index 0 checks key 1.
        if (this.inventory.get(i + 1) != null){
            return true;
        }
        return false;
    }

    public CustomItem getInventory(int i) {
        return this.inventory.getOrDefault(i + 1, new CustomItem(Material.AIR));
    }

    public int getHighestKey() {
        // The scan starts at 0, so an empty table, or one with no positive keys, gives 0.
        int i = 0;
        for (Integer b : this.inventory.keySet()) {
            if (b > i) {
                i = b;
            }
        }
        return i;
    }

    public static ShopHelper getInstance() {
        return instance;
    }

    public ConfigFile getShops() {
        return this.shops;
    }

    public ConfigFile getConfig() {
        return this.config;
    }
}
