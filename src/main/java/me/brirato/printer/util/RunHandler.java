/*
 * Applies one inventory change to a player a tick after construction, since the constructor
 * schedules itself, and then resends the inventory. Nothing happens if the player has gone offline
 * by then.
 */
package me.brirato.printer.util;

import me.brirato.printer.Printer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

public class RunHandler extends BukkitRunnable {
    private Player player;
    private int slot;
    private ItemStack item;
    private int type;

    public RunHandler(Player player, int slot, ItemStack item, int type) {
        this.player = player;
        this.slot = slot;
        this.item = item;
        this.type = type;
        this.runTaskLater(Printer.getInstance(), 1);
    }

    @Override
    public void run() {
        if (!this.player.isOnline()) { return; }

        PlayerInventory inv = this.player.getInventory();

        // Type 1 clears the slot, 2 sets it, 3 adds the item and 4 removes it. Any other value
        // changes nothing but still resends the inventory.
        switch (this.type) {
            case 1:
                inv.clear(this.slot);
                break;
            case 2:
                if (this.item == null) { this.item = new ItemStack(Material.AIR); }
                inv.setItem(this.slot, this.item);
                if (inv.getItem(this.slot) != null) {
                    ItemStack toUpdate = inv.getItem(this.slot);
                    // A stack read back with an amount of 0 is raised to a full 64.
                    if (toUpdate.getAmount() == 0) {
                        toUpdate.setAmount(64);
                    }
                }
                break;
            case 3:
                inv.addItem(this.item);
                break;
            case 4:
                inv.removeItem(this.item);
                break;
        }
        this.player.updateInventory();
    }
}
