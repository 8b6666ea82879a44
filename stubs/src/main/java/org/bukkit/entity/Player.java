// Stand-in for Bukkit's Player: a console player with a 1.8-style inventory, a cursor and a crafting
// grid. Each console verb is one method that fires the event the game fires, then acts unless it was
// cancelled.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryAction;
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
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class Player extends Entity implements CommandSender, OfflinePlayer {
	private final Server server;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Inventory crafting = new Inventory(InventoryType.CRAFTING, 5);
	private Block target;
	private final Set<String> permissions = new HashSet<>();
	private final List<PermissionAttachment> attachments = new ArrayList<>();
	private final List<String> messages = new ArrayList<>();
	private Inventory openInventory;
	private ItemStack cursor;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		// Derived from the bare name; an offline-mode server hashes "OfflinePlayer:" plus the
		// name, so the ids differ.
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void sendMessage(String message) {
		String text = message.replaceAll("\u00a7.", "");
		messages.add(text);
		System.out.println("[" + name + "] " + text);
	}

	/**
	 * Every message received, colour codes stripped.
	 */
	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean hasPermission(String node) {
		// An operator holds every node here, even one an attachment sets to false; in Bukkit the
		// attachment's value decides.
		if (op || permissions.contains(node)) return true;
		for (PermissionAttachment attachment : attachments) {
			if (attachment.getPermissions().getOrDefault(node, false)) return true;
		}
		return false;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public PermissionAttachment addAttachment(Plugin plugin) {
		PermissionAttachment attachment = new PermissionAttachment();
		attachments.add(attachment);
		return attachment;
	}

	public void removeAttachment(PermissionAttachment attachment) {
		attachments.remove(attachment);
	}

	public boolean isOnline() {
		return server.getOnlinePlayers().contains(this);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getCraftingInventory() {
		return crafting;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public ItemStack getItemOnCursor() {
		return cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	/**
	 * The open chest, or null when only the player's own inventory is open.
	 */
	public Inventory getOpenInventory() {
		// Bukkit's method returns an InventoryView and never null.
		return openInventory;
	}

	public void closeInventory() {
		// No InventoryCloseEvent fires here, unlike Bukkit's closeInventory.
		openInventory = null;
	}

	/**
	 * Empty here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	/**
	 * The stand-in has no world to look into: only the sign last aimed at is ever in reach.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return target;
	}

	private boolean fire(String verb, Event event) {
		Bukkit.getPluginManager().callEvent(event);
		if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
			System.out.println(name + ": " + verb + " cancelled");
			return false;
		}
		return true;
	}

	/**
	 * A chat line starting with "/": PlayerCommandPreprocessEvent, then the command.
	 */
	public void chat(String message) {
		if (fire(message, new PlayerCommandPreprocessEvent(this, message))) {
			server.dispatchCommand(this, message.substring(1));
		}
	}

	public void hold(int slot) {
		inventory.setHeldItemSlot(slot);
	}

	public void place() {
		ItemStack hand = getItemInHand();
		if (hand != null && fire("place", new BlockPlaceEvent(this, hand))) {
			// The item is used up even in creative mode, which keeps it in the game.
			hand.setAmount(hand.getAmount() - 1);
			if (hand.getAmount() == 0) inventory.setItem(inventory.getHeldItemSlot(), null);
		}
	}

	public void empty() {
		PlayerBucketEmptyEvent event = new PlayerBucketEmptyEvent(this, new ItemStack(Material.BUCKET));
		if (getItemInHand() != null && fire("empty", event)) {
			inventory.setItem(inventory.getHeldItemSlot(), event.getItemStack());
		}
	}

	public void damage() {
		fire("damage", new EntityDamageEvent(this));
	}

	public void quit() {
		fire("quit", new PlayerQuitEvent(this));
		server.getOnlinePlayers().remove(this);
	}

	public void gamemode(GameMode mode) {
		if (fire("gamemode", new PlayerGameModeChangeEvent(this, mode))) gameMode = mode;
	}

	public void open() {
		if (fire("open", new InventoryOpenEvent(this))) openInventory = new Inventory(InventoryType.CHEST, 27);
	}

	public void frame() {
		fire("frame", new PlayerInteractEntityEvent(this, new ItemFrame()));
	}

	public void pickup(Material material) {
		if (fire("pickup", new PlayerPickupItemEvent(this))) inventory.addItem(new ItemStack(material));
	}

	public void drop() {
		// The whole held stack goes, where the game's drop key drops one item.
		if (fire("drop", new PlayerDropItemEvent(this))) inventory.setItem(inventory.getHeldItemSlot(), null);
	}

	public void sign(String... lines) {
		fire("sign", new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, new Block(Material.WALL_SIGN, new Sign(lines))));
	}

	/**
	 * Right-clicks the air while aiming at a wall sign within reach; as in Bukkit, an air click
	 * arrives cancelled.
	 */
	public void aim(String... lines) {
		target = new Block(Material.WALL_SIGN, new Sign(lines));
		PlayerInteractEvent event = new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, null);
		event.setCancelled(true);
		Bukkit.getPluginManager().callEvent(event);
	}

	/**
	 * Unless cancelled, the slot and the cursor swap: a pickup takes the slot's item onto an empty
	 * cursor, a place puts the cursor down into an empty slot.
	 */
	public void click(int slot, InventoryAction action) {
		if (fire("click", new InventoryClickEvent(this, inventory, slot, action)) && action != InventoryAction.NOTHING) {
			ItemStack item = inventory.getItem(slot);
			inventory.setItem(slot, cursor);
			cursor = item;
		}
	}

	public void craft(Material material) {
		if (fire("craft", new InventoryClickEvent(this, crafting, 1, InventoryAction.PLACE_ALL))) {
			crafting.setItem(1, new ItemStack(material));
		}
	}

	/**
	 * Prints the held slot, the cursor, each filled slot (armor is 36-39) and the crafting grid.
	 */
	public void inv() {
		System.out.println(name + " holds slot " + inventory.getHeldItemSlot() + ", cursor: " + cursor);
		for (int slot = 0; slot < 40; slot++) {
			if (inventory.getItem(slot) != null) System.out.println("  slot " + slot + ": " + inventory.getItem(slot));
		}
		for (int slot = 0; slot < 5; slot++) {
			if (crafting.getItem(slot) != null) System.out.println("  crafting " + slot + ": " + crafting.getItem(slot));
		}
	}

	public void tab(String line) {
		System.out.println(name + " tab: " + server.tabComplete(this, line.substring(1)));
	}
}
