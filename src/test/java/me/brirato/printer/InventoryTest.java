/*
 * Clicks through the standard method's shop inventory and checks which clicks turn the page, copy
 * an item or are refused, and that crafted output is taken away.
 */
package me.brirato.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryAction;
import org.junit.Test;

public class InventoryTest extends PluginTestCase {
	
	@Test
	public void shopInventoryClicks() throws Exception {
		start("method: alternative", "method: standard");
		steve.chat("/printer on");
		// Slot 17 pages forward and slot 26 back; with two pages, each wraps around, so stone and
		// sand alternate at slot 9.
		steve.click(17, InventoryAction.PICKUP_ALL);
		assertEquals("SAND x64", item(steve, 9));
		steve.click(17, InventoryAction.PICKUP_ALL);
		assertEquals("STONE x64", item(steve, 9));
		steve.click(26, InventoryAction.PICKUP_ALL);
		assertEquals("SAND x64", item(steve, 9));
		steve.click(26, InventoryAction.PICKUP_ALL);
		assertEquals("STONE x64", item(steve, 9));
		
		// Placing a shop item in the hotbar leaves the shop slot full, and picking the copy up
		// again leaves slot 0 empty.
		steve.click(9, InventoryAction.PICKUP_ALL);
		steve.click(0, InventoryAction.PLACE_ALL);
		server.tick(1);
		assertEquals("STONE x64", item(steve, 9));
		assertEquals("STONE x64", item(steve, 0));
		steve.click(0, InventoryAction.PICKUP_ALL);
		server.tick(1);
		assertNull(item(steve, 0));
		
		// Neither the filler pane nor the item in slot 36 can be taken.
		steve.click(14, InventoryAction.PICKUP_ALL);
		assertNull(steve.getItemOnCursor());
		steve.getInventory().setItem(36, steve.getInventory().getItem(9));
		steve.click(36, InventoryAction.PICKUP_ALL);
		assertEquals("STONE x64", item(steve, 36));
		
		// The crafted output is still there at first and is cleared one tick later.
		steve.craft(Material.DIRT);
		assertEquals("DIRT x1", steve.getCraftingInventory().getItem(1).toString());
		server.tick(1);
		assertNull(steve.getCraftingInventory().getItem(1));
	}
}
