/*
 * Wraps the Vault economy provider behind a static instance. getInstance returns null until the
 * constructor has run, and a later construction replaces the instance.
 */
package me.brirato.printer.util;

import me.brirato.printer.util.message.MessageManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyHelper {
    private static EconomyHelper instance;

    private Economy econ;

    public EconomyHelper(RegisteredServiceProvider<Economy> rsp) {
        instance = this;
        this.econ = rsp.getProvider();
    }

    /**
     * When the balance is short, it returns false and messages the player without withdrawing
     * anything.
     */
    public boolean buy(Player player, double amount) {
        if (!econ.has(player, amount)) {
            player.sendMessage(MessageManager.NOT_ENOUGH_MONEY.getValue());
            return false;
        }
        econ.withdrawPlayer(player, amount);
        return true;
    }

    public static EconomyHelper getInstance() {
        return instance;
    }
}
