/*
 * Enforces printer mode on players who have a User in UserManager; apart from the quit and /f
 * printer handlers, players without one pass through untouched. Block and bucket placements are
 * checked against the blocked items and charged through User.buy, and follow-up work goes to
 * RunHandler with a mode number. Damage, quitting and right-clicking a blocked sign turn the mode
 * off through UserManager.onDisable. The inventory, drop, pickup, item-frame, game mode and
 * command handlers refuse actions, and constructing the listener is enough to activate all of its
 * handlers.
 */
package me.brirato.printer.player;

import java.util.Set;

import me.brirato.printer.Configuration;
import me.brirato.printer.Printer;
import me.brirato.printer.events.PrinterModeToggleEvent;
import me.brirato.printer.util.ComparableItem;
import me.brirato.printer.util.ItemBuilder;
import me.brirato.printer.util.RunHandler;
import me.brirato.printer.util.message.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener
implements Listener {
    public PlayerListener() {
        // Registration uses Printer.getInstance(), which must already be set when this listener is
        // constructed.
        Bukkit.getPluginManager().registerEvents(this, Printer.getInstance());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Runs for every quitting player, so a toggle-off event fires even for players without
        // printer mode; UserManager only restores and removes a User that exists.
        UserManager.getInstance().onDisable(event.getPlayer(), PrinterModeToggleEvent.Reason.DISCONNECT);
    }

    @EventHandler
    public void onEmpty(PlayerBucketEmptyEvent event) {
        // Cancelled bucket use is skipped by hand because this handler is not registered with
        // ignoreCancelled.
        if (event.isCancelled()) {
            return;
        }
        Player player = event.getPlayer();
        User user = UserManager.getInstance().getUser(player);
        // The held item is cloned before any check, so the later setAmount call does not change
        // the player's real stack.
        ItemStack item = event.getPlayer().getItemInHand().clone();
        if (user == null) {
            return;
        }
        // A blocked item stops the action with a message before anything is charged.
        for (ComparableItem comparable : Configuration.getInstance().getBlockedItems()) {
            if (!comparable.equals(item)) continue;
            event.setCancelled(true);
            player.sendMessage(MessageManager.CANNOT_DO_THAT.getValue());
            return;
        }
        // A failed purchase cancels the empty; User.buy itself sends a message only when the item
        // has no price.
        if (!user.buy(item)) {
            event.setCancelled(true);
            return;
        }
        // The timestamp starts the idle window that UserManager.run checks before it sends its
        // cost summary.
        user.setLastPlaced(System.currentTimeMillis());
        // The stack the event reports goes to RunHandler with mode 4 on every paid empty, apart
        // from the mode 3 call below, which runs only with infinite items.
        new RunHandler(player, 1, event.getItemStack(), 4);
        if (Configuration.getInstance().isItemsInfinite()) {
            // With infinite items, a one-item copy of what was used goes to RunHandler with mode
            // 3.
            item.setAmount(1);
            new RunHandler(player, 1, item, 3);
        }
    }

    /**
     * Listeners at lower priorities run first and may cancel the placement, and ignoreCancelled
     * then keeps it from reaching this handler, so nothing is charged.
     */
    @EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
    public void onPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        User user = UserManager.getInstance().getUser(player);
        ItemStack item = event.getItemInHand().clone();
        if (user == null) {
            return;
        }
        for (ComparableItem comparable : Configuration.getInstance().getBlockedItems()) {
            if (!comparable.equals(item)) continue;
            event.setCancelled(true);
            player.sendMessage(MessageManager.CANNOT_DO_THAT.getValue());
            return;
        }
        if (!user.buy(item)) {
            event.setCancelled(true);
            return;
        }
        user.setLastPlaced(System.currentTimeMillis());
        if (Configuration.getInstance().isItemsInfinite()) {
            item.setAmount(1);
            new RunHandler(player, 1, item, 3);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player)event.getEntity();
        User user = UserManager.getInstance().getUser(player);
        if (user == null) {
            return;
        }
        // Any damage, whatever its cause, ends printer mode for a player who is in it.
        UserManager.getInstance().onDisable(player, PrinterModeToggleEvent.Reason.DAMAGE);
        player.sendMessage(MessageManager.TOGGLE_FORCE_DAMAGE.getValue());
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        String data = event.getMessage();
        if (!Configuration.getInstance().isFPrinterAlias()) {
            return;
        }
        // Only messages starting with "/f printer" are taken over, and only when the alias is
        // enabled in the config.
        if (!data.startsWith("/f printer")) {
            return;
        }
        event.setCancelled(true);
        // Exactly "/f printer" is 10 characters and means no arguments; otherwise the 11-character
        // prefix with its space is cut off, so "/f printer on" gives args ["on"].
        if (data.length() == 10) {
            // The plugin's command handler is called with a null command and a null label, so it
            // works from the sender and the args alone.
            Printer.getInstance().getCommand().onCommand(player, null, null, new String[0]);
            return;
        }
        String[] args = event.getMessage().substring(11).split(" ");
        Printer.getInstance().getCommand().onCommand(player, null, null, args);
    }

    @EventHandler
    public void onOpen(InventoryOpenEvent event) {
        Player player = (Player)event.getPlayer();
        User user = UserManager.getInstance().getUser(player);
        if (user == null) {
            return;
        }
        // Opening inventories is refused only under the STANDARD method, where User has replaced
        // the player's contents with page items.
        if (Configuration.getInstance().getMethod() != Configuration.MethodType.STANDARD) {
            return;
        }
        event.setCancelled(true);
        player.sendMessage(MessageManager.CANNOT_DO_THAT.getValue());
    }

    @EventHandler
    public void onChange(PlayerGameModeChangeEvent event) {
        Player player = event.getPlayer();
        User user = UserManager.getInstance().getUser(player);
        if (user == null) {
            return;
        }
        // Only a switch to survival goes through; any other game mode is refused while the player
        // is printing.
        if (event.getNewGameMode() == GameMode.SURVIVAL) {
            return;
        }
        event.setCancelled(true);
        player.sendMessage(MessageManager.CANNOT_DO_THAT.getValue());
    }

    @EventHandler
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        if (!(event.getRightClicked() instanceof ItemFrame)) {
            return;
        }
        User user = UserManager.getInstance().getUser(player);
        if (user == null) {
            return;
        }
        if (Configuration.getInstance().getMethod() != Configuration.MethodType.STANDARD) {
            return;
        }
        event.setCancelled(true);
        player.sendMessage(MessageManager.CANNOT_DO_THAT.getValue());
    }

    @EventHandler
    public void onPickUp(PlayerPickupItemEvent event) {
        Player player = event.getPlayer();
        User user = UserManager.getInstance().getUser(player);
        if (Configuration.getInstance().getMethod() != Configuration.MethodType.STANDARD) {
            return;
        }
        if (user == null) {
            return;
        }
        // Pickups are cancelled without a message, unlike drops.
        event.setCancelled(true);
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        User user = UserManager.getInstance().getUser(player);
        if (user == null) {
            return;
        }
        if (Configuration.getInstance().getMethod() != Configuration.MethodType.STANDARD) {
            return;
        }
        event.setCancelled(true);
        player.sendMessage(MessageManager.CANNOT_DO_THAT.getValue());
        // updateInventory resends the inventory, so the client shows the cancelled drop back in
        // its slot.
        player.updateInventory();
    }

    /**
     * LOWEST priority runs before other listeners, and cancelled events still arrive, which the
     * air-click branch below depends on.
     */
    @EventHandler(priority=EventPriority.LOWEST)
    public void onSignPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        User user = UserManager.getInstance().getUser(player);
        if (user == null) {
            return;
        }
        // Left clicks and physical actions are ignored.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }
        Block block;
        if (event.isCancelled() && event.getAction() == Action.RIGHT_CLICK_AIR) {
            // A cancelled air click carries no block, so look up the one the player is aiming at
            block = null;
            try {
                // getTargetBlock with a null set treats only air as see-through and looks up to 5
                // blocks away; its IllegalStateException is caught and leaves block null.
                block = event.getPlayer().getTargetBlock((Set<Material>)null, 5);
            } catch (IllegalStateException e) {}
        } else {
            block = event.getClickedBlock();
        }
        if (block == null) {
            return;
        }
        // Only a wall sign, clicked or aimed at, goes on to the line check.
        if (block.getType() != Material.WALL_SIGN) {
            return;
        }
        // The state of a WALL_SIGN block is cast to Sign so its lines can be read.
        Sign sign = (Sign)block.getState();
        for (String line : sign.getLines()) {
            for (String s : Configuration.getInstance().getBlockedSign()) {
                // Matching is a case-insensitive substring test, so a blocked entry "shop" matches
                // the line "[Shop]". Each match disables the mode and sends the message.
                if (!line.toLowerCase().contains(s.toLowerCase())) continue;
                UserManager.getInstance().onDisable(player, PrinterModeToggleEvent.Reason.SIGN_CLICK);
                player.sendMessage(MessageManager.CANNOT_DO_THAT.getValue());
            }
        }
    }

    /**
     * Commands cancelled earlier, such as the /f printer alias cancelled at normal priority, never
     * reach this filter because of ignoreCancelled.
     */
    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onProcess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        User user = UserManager.getInstance().getUser(player);
        Configuration config = Configuration.getInstance();
        if (user == null) {
            return;
        }
        // The leading slash is stripped, so "/home set" becomes "home set".
        String command = event.getMessage().substring(1);
        for (String str : config.getCommands()) {
            // Entries containing a space must equal the whole command. Entries without one are
            // compared with the first word, so entry "home" matches both "home" and "home set".
            if (str.contains(" ")) {
                if (!command.equalsIgnoreCase(str)) continue;
                event.setCancelled(true);
                continue;
            }
            if (command.contains(" ")) {
                if (!command.split(" ")[0].equalsIgnoreCase(str)) continue;
                event.setCancelled(true);
                continue;
            }
            if (!command.equalsIgnoreCase(str)) continue;
            event.setCancelled(true);
        }
        // In whitelist mode the match flag is flipped, so listed commands go through and all
        // others are cancelled. Because the event arrived uncancelled, a cancelled state here can
        // only mean a match.
        if (config.getCommandMode() == Configuration.Mode.WHITELIST) {
            if (event.isCancelled()) {
                event.setCancelled(false);
            } else {
                event.setCancelled(true);
            }
        }
        // In either mode, a command that stays cancelled gets the refusal message.
        if (event.isCancelled()) {
            player.sendMessage(MessageManager.CANNOT_DO_THAT.getValue());
        }
    }

    @EventHandler(priority=EventPriority.HIGH)
    public void onClick(InventoryClickEvent event) {
        Player player = (Player)event.getWhoClicked();
        User user = UserManager.getInstance().getUser(player);
        if (user == null) {
            return;
        }
        Inventory inv = event.getClickedInventory();
        if (inv == null) {
            return;
        }
        // Crafting-grid clicks are allowed to happen, and the grid is emptied one tick later,
        // after the click has been applied.
        if (inv.getType() == InventoryType.CRAFTING) {
            new BukkitRunnable(){

                public void run() {
                    inv.clear();
                }
            }.runTaskLater(Printer.getInstance(), 1L);
        }
        // Everything below deals only with the player's own inventory.
        if (event.getClickedInventory() != player.getInventory()) {
            return;
        }
        ItemStack item = event.getCurrentItem() == null ? null : event.getCurrentItem().clone();
        String action = event.getAction().name().toLowerCase();
        // At slots 36 and above, only place actions and NOTHING go through. Action names are
        // lowercased, so PLACE_ALL becomes "place_all" and passes the prefix test.
        if (event.getSlot() >= 36 && !action.startsWith("place") && !action.equalsIgnoreCase("nothing")) {
            event.setCancelled(true);
            return;
        }
        if (item == null) {
            return;
        }
        if (item.getType() == Material.AIR) {
            return;
        }
        // User lays out the page items only under STANDARD, so under ALTERNATIVE item clicks pass
        // unchanged.
        if (Configuration.getInstance().getMethod() == Configuration.MethodType.ALTERNATIVE) {
            return;
        }
        // The glass pane and the page arrows act as fixed controls; the arrows turn the page by
        // one through User.apply.
        if (item.equals(ItemBuilder.GLASS_PANE)) {
            event.setCancelled(true);
            return;
        }
        if (item.equals(ItemBuilder.NEXT_PAGE)) {
            event.setCancelled(true);
            user.apply(user.getPage() + 1);
            return;
        }
        if (item.equals(ItemBuilder.PREVIOUS_PAGE)) {
            event.setCancelled(true);
            user.apply(user.getPage() - 1);
            return;
        }
        // Taking an item out of hotbar slots 0–8 is cancelled and handed to RunHandler with mode
        // 1.
        if (event.getSlot() < 9 && !action.startsWith("place")) {
            event.setCancelled(true);
            new RunHandler(player, event.getSlot(), item, 1);
            return;
        }
        // Placing into slots 9 and above also goes to mode 1. Every remaining click goes to mode 2
        // and is not cancelled.
        if (event.getSlot() >= 9 && action.startsWith("place")) {
            new RunHandler(player, event.getSlot(), item, 1);
            return;
        }
        new RunHandler(player, event.getSlot(), item, 2);
    }

}
