/*
 * Keeps the map of players in printer mode, keyed by UUID, and is the entry point for switching
 * the mode on and off. Both switches fire a PrinterModeToggleEvent first and stop if a listener
 * cancels it. When enabled in the config, it also runs every second as a Bukkit task and sends
 * each idle user the cost of their latest printing stretch. The constructor sets the static
 * instance the other classes use, so it must run before any call to getInstance.
 */
package me.brirato.printer.player;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.brirato.printer.Configuration;
import me.brirato.printer.Printer;
import me.brirato.printer.events.PrinterModeToggleEvent;
import me.brirato.printer.util.message.MessageManager;
import me.brirato.printer.util.message.PlaceHolder;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class UserManager
extends BukkitRunnable {
    private static UserManager instance;
    private Map<UUID, User> users;
    private int noPrint;

    public UserManager() {
        instance = this;
        this.users = new HashMap<UUID, User>();
        FileConfiguration data = Configuration.getInstance().getConfig().getConfig();
        // Idle time in seconds before the summary is sent; 30 when unset.
        this.noPrint = data.getInt("messenger.no_print_time", 30);
        if (data.getBoolean("messenger.enabled.on_noprint_time", true)) {
            // Runs every 20 ticks (about one second) after a 20-tick delay, on the main thread,
            // where users are added, removed and charged.
            this.runTaskTimer(Printer.getInstance(), 20L, 20L);
        }
    }

    public Collection<User> getUsers() {
        return this.users.values();
    }

    public User getUser(Player player) {
        return this.users.get(player.getUniqueId());
    }

    public void onEnable(Player player, PrinterModeToggleEvent.Reason reason) {
        PrinterModeToggleEvent event = new PrinterModeToggleEvent(PrinterModeToggleEvent.Status.ON, reason, player);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        // The open inventory is closed before the User is built, because the User constructor
        // replaces the inventory contents under STANDARD.
        if (player.getOpenInventory() != null) {
            player.closeInventory();
        }
        // put replaces any existing User under the same UUID.
        this.users.put(player.getUniqueId(), new User(player));
    }

    public void onDisable(Player player, PrinterModeToggleEvent.Reason reason) {
        PrinterModeToggleEvent event = new PrinterModeToggleEvent(PrinterModeToggleEvent.Status.OFF, reason, player);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        // The event fires even for players who are not in the map; only an existing User is
        // restored and removed.
        if (this.users.containsKey(player.getUniqueId())) {
            this.getUser(player).onDisable();
            this.users.remove(player.getUniqueId());
        }
    }

    public User removeUser(Player player) {
        if (!this.users.containsKey(player.getUniqueId())) {
            return null;
        }
        return this.users.remove(player.getUniqueId());
    }

    public void run() {
        for (User user : this.users.values()) {
            // A user is summarised once lastPlaced is non-zero and more than noPrint seconds have
            // passed: with noPrint 30, a placement 31000 ms ago qualifies and one 30000 ms ago
            // does not.
            if (user.getLastPlaced() == 0L || System.currentTimeMillis() - user.getLastPlaced() <= this.noPrint * 1000L) continue;
            user.getPlayer().sendMessage(MessageManager.MESSAGER_ON_NOPRINT_TIME.getValue(new PlaceHolder("<amount>", new DecimalFormat("#.##").format(user.getPrintTimeCost()))));
            // Resetting both values ends the stretch, so the next paid placement starts a new one.
            user.setPrintTimeCost(0.0);
            user.setLastPlaced(0L);
        }
    }

    public static UserManager getInstance() {
        return instance;
    }
}
