// Stand-in for Bukkit's Inventory: a row of slots holding copies of the items put in.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryType type;
	private final ItemStack[] items;
	private final int storageSize;

	public Inventory(InventoryType type, int size) {
		this(type, size, size);
	}

	/**
	 * Slots from storageSize on (a player's armor) are left out of getContents, addItem and removeItem.
	 */
	protected Inventory(InventoryType type, int size, int storageSize) {
		this.type = type;
		this.items = new ItemStack[size];
		this.storageSize = storageSize;
	}

	public InventoryType getType() {
		return type;
	}

	/**
	 * The item in the slot itself, or null for an empty slot.
	 */
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return Arrays.copyOf(items, storageSize);
	}

	public void setContents(ItemStack[] contents) {
		for (int slot = 0; slot < contents.length; slot++) {
			setItem(slot, contents[slot]);
		}
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public void clear(int slot) {
		items[slot] = null;
	}

	public int firstEmpty() {
		for (int slot = 0; slot < storageSize; slot++) {
			if (items[slot] == null) return slot;
		}
		return -1;
	}

	/**
	 * Fills up similar stacks to 64 first, then empty slots; what finds no room is lost.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int left = item.getAmount();
			for (int slot = 0; slot < storageSize && left > 0; slot++) {
				if (item.isSimilar(items[slot]) && items[slot].getAmount() < 64) {
					int moved = Math.min(left, 64 - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + moved);
					left -= moved;
				}
			}
			for (int slot = firstEmpty(); slot >= 0 && left > 0; slot = firstEmpty()) {
				items[slot] = item.clone();
				items[slot].setAmount(Math.min(left, 64));
				left -= 64;
			}
		}
	}

	public void removeItem(ItemStack... remove) {
		for (ItemStack item : remove) {
			int left = item.getAmount();
			for (int slot = 0; slot < storageSize && left > 0; slot++) {
				if (item.isSimilar(items[slot])) {
					int taken = Math.min(left, items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() - taken);
					if (items[slot].getAmount() == 0) items[slot] = null;
					left -= taken;
				}
			}
		}
	}
}
