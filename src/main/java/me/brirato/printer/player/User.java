/*
 * Holds one player's printer session. Under the STANDARD method, the constructor saves and empties
 * the inventory and lays out the page controls, and onDisable writes the saved contents back.
 * Configured permissions are granted through an attachment for the session and removed on disable.
 * buy charges each placement and adds the price to two totals: printTimeCost, which UserManager
 * resets after an idle period, and totalCost, which is reported on disable.
 */
package me.brirato.printer.player;

import java.text.DecimalFormat;
import java.util.List;

import me.brirato.printer.Configuration;
import me.brirato.printer.Printer;
import me.brirato.printer.player.util.PageHandler;
import me.brirato.printer.util.EconomyHelper;
import me.brirato.printer.util.ItemBuilder;
import me.brirato.printer.util.ShopHelper;
import me.brirato.printer.util.message.MessageManager;
import me.brirato.printer.util.message.PlaceHolder;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;

public class User {
    private final Player player;
    /**
     * These are filled only under STANDARD and stay null otherwise; onDisable returns before
     * restoring under ALTERNATIVE.
     */
    private ItemStack[] cachedInventory;
    private ItemStack[] cachedArmor;
    private int page;
    /**
     * Time in milliseconds of the last paid placement; 0 means there has been none since the last
     * idle summary.
     */
    private Long lastPlaced;
    private double printTimeCost;
    private double totalCost;
    private PermissionAttachment permission;

    public User(Player player) {
        this.player = player;
        this.lastPlaced = 0L;
        this.printTimeCost = 0.0;
        this.totalCost = 0.0;
        if (Configuration.getInstance().getMethod() == Configuration.MethodType.STANDARD) {
            // The contents are read before inv.clear, since these arrays are what onDisable writes
            // back.
            this.cachedInventory = this.player.getInventory().getContents();
            this.cachedArmor = this.player.getInventory().getArmorContents();
            PlayerInventory inv = this.player.getInventory();
            inv.clear();
            // Slots 17 and 26 are the right-hand ends of the second and third inventory rows, and
            // PageHandler then shows page 0.
            inv.setItem(17, ItemBuilder.NEXT_PAGE);
            inv.setItem(26, ItemBuilder.PREVIOUS_PAGE);
            PageHandler.apply(0, this);
        }
        List<String> permissions = Configuration.getInstance().getPermissions();
        // With no permissions configured, no attachment is made and permission stays null, which
        // onDisable checks for.
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        this.permission = player.addAttachment(Printer.getInstance());
        for (String perm : permissions) {
            this.permission.setPermission(perm, true);
        }
    }

    public void onDisable() {
        if (this.permission != null) {
            this.player.removeAttachment(this.permission);
        }
        if (Configuration.getInstance().isCostOnDisable()) {
            // The "#.##" format keeps at most two decimals and drops trailing zeros, so 2.0 shows
            // as "2" and 3.456 as "3.46".
            this.player.sendMessage(MessageManager.MESSAGER_ON_DISABLE.getValue(new PlaceHolder("<amount>", new DecimalFormat("#.##").format(this.totalCost))));
        }
        if (Configuration.getInstance().getMethod() == Configuration.MethodType.ALTERNATIVE) {
            return;
        }
        if (this.player.getOpenInventory() != null) {
            this.player.closeInventory();
        }
        PlayerInventory inv = this.player.getInventory();
        inv.setContents(this.cachedInventory);
        inv.setArmorContents(this.cachedArmor);
        // The cursor is emptied, so an item held there is not carried out of the session.
        this.player.setItemOnCursor(null);
        this.player.updateInventory();
        this.player.sendMessage(MessageManager.INVENTORY_RESTORED.getValue());
    }

    public void apply(int page) {
        PageHandler.apply(page, this);
    }

    public boolean buy(ItemStack is) {
        double cost = ShopHelper.getInstance().getCost(this.player, is);
        // A cost of exactly 0.0 from ShopHelper marks an item with no price; it is refused with a
        // message and nothing is charged.
        if (cost == 0.0) {
            this.player.sendMessage(MessageManager.NOT_VALID.getValue());
            return false;
        }
        // The multiplier is applied before the charge: a base of 2.5 with a multiplier of 2
        // charges 5.0 and adds 5.0 to both totals.
        cost *= Configuration.getInstance().getCostMultiplier();
        // If the economy refuses the charge, false is returned with no message from here and the
        // totals stay unchanged.
        if (!EconomyHelper.getInstance().buy(this.player, cost)) {
            return false;
        }
        this.printTimeCost += cost;
        this.totalCost += cost;
        return true;
    }

    public Player getPlayer() {
        return this.player;
    }

    public ItemStack[] getCachedInventory() {
        return this.cachedInventory;
    }

    public ItemStack[] getCachedArmor() {
        return this.cachedArmor;
    }

    public int getPage() {
        return this.page;
    }

    public Long getLastPlaced() {
        return this.lastPlaced;
    }

    public double getPrintTimeCost() {
        return this.printTimeCost;
    }

    public double getTotalCost() {
        return this.totalCost;
    }

    public PermissionAttachment getPermission() {
        return this.permission;
    }

    public void setCachedInventory(ItemStack[] cachedInventory) {
        this.cachedInventory = cachedInventory;
    }

    public void setCachedArmor(ItemStack[] cachedArmor) {
        this.cachedArmor = cachedArmor;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLastPlaced(Long lastPlaced) {
        this.lastPlaced = lastPlaced;
    }

    public void setPrintTimeCost(double printTimeCost) {
        this.printTimeCost = printTimeCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public void setPermission(PermissionAttachment permission) {
        this.permission = permission;
    }
}
