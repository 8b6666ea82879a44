// Stand-in for Bukkit's PlayerInventory as on 1.8 to 1.12: 0-8 hotbar, 9-35 storage, 36-39 armor.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		super(InventoryType.PLAYER, 40, 36);
	}

	public ItemStack[] getArmorContents() {
		ItemStack[] armor = new ItemStack[4];
		for (int i = 0; i < 4; i++) {
			armor[i] = getItem(36 + i);
		}
		return armor;
	}

	public void setArmorContents(ItemStack[] armor) {
		for (int i = 0; i < armor.length; i++) {
			setItem(36 + i, armor[i]);
		}
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		// Any slot is taken here, while Bukkit rejects a slot outside the hotbar, 0 to 8.
		heldItemSlot = slot;
	}

	public ItemStack getItemInHand() {
		return getItem(heldItemSlot);
	}
}
