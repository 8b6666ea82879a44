/*
 * Turns printer mode on and off for Steve under the standard method and checks the inventory swap
 * and the temporary permissions. It also checks the refusals for a repeated toggle or creative
 * mode, and the PrinterModeToggleEvent that listeners from other plugins receive.
 */
package me.brirato.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.brirato.printer.events.PrinterModeToggleEvent;
import me.brirato.printer.util.message.MessageManager;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class PrinterModeTest extends PluginTestCase {
	
	private void startStandard() throws Exception {
		// Gives Steve ten stone in slot 0 and a chest in slot 36, so both slots can be checked
		// after the swap, and grants build.fly as a temporary permission.
		start("method: alternative", "method: standard", "temporary_permissions: []", "temporary_permissions: [build.fly]");
		server.console("give Steve STONE 10");
		steve.getInventory().setItem(36, new ItemStack(Material.CHEST));
	}
	
	@Test
	public void onSwapsTheInventoryForTheShopPage() throws Exception {
		startStandard();
		steve.chat("/printer on");
		assertEquals(msg(MessageManager.TOGGLE_ON), last(steve));
		// Steve's own items are cleared, and the shop page fills from slot 9: stone, WOOL:14 at
		// 12, the grey filler pane at 14 and the page arrows at 17 and 26.
		assertNull(item(steve, 0));
		assertNull(item(steve, 36));
		assertEquals("STONE x64", item(steve, 9));
		assertEquals("WOOL:14 x64", item(steve, 12));
		assertEquals("STAINED_GLASS_PANE:7 x1 ' '", item(steve, 14));
		assertEquals("ARROW x1 'Next Page'", item(steve, 17));
		assertEquals("ARROW x1 'Previous Page'", item(steve, 26));
		// build.fly is still held after Steve loses op, so it is granted directly and does not
		// come from op.
		assertTrue(steve.hasPermission("build.fly"));
		steve.setOp(false);
		assertTrue(steve.hasPermission("build.fly"));
		steve.setOp(true);
		// A second on is refused with its own message.
		steve.chat("/printer on");
		assertEquals(msg(MessageManager.MODE_ALREADY_ENABLED), last(steve));
		
		Player alex = server.join("Alex");
		alex.setOp(true);
		// A player in creative cannot enter printer mode.
		alex.gamemode(GameMode.CREATIVE);
		alex.chat("/printer on");
		assertEquals(msg(MessageManager.NO_GAMEMODE), last(alex));
		assertFalse(PrinterModeAPI.isInPrinterMode(alex));
	}
	
	@Test
	public void offRestoresTheInventory() throws Exception {
		startStandard();
		// Turning off while not on is refused.
		steve.chat("/printer off");
		assertEquals(msg(MessageManager.MODE_ALREADY_DISABLED), last(steve));
		steve.chat("/printer on");
		// An item on the cursor must not come back with the inventory.
		steve.setItemOnCursor(new ItemStack(Material.GLASS));
		steve.chat("/printer off");
		List<String> messages = steve.getMessages();
		// Turning off sends three messages in this order: the total charged, here 0 because
		// nothing was placed, then the restore notice, then the toggle message.
		assertEquals("» Printer Mode has charged you a total of 0 for the time it was enabled.", messages.get(messages.size() - 3));
		assertEquals(msg(MessageManager.INVENTORY_RESTORED), messages.get(messages.size() - 2));
		assertEquals(msg(MessageManager.TOGGLE_OFF), last(steve));
		assertEquals("STONE x10", item(steve, 0));
		assertEquals("CHEST x1", item(steve, 36));
		assertNull(item(steve, 9));
		assertNull(steve.getItemOnCursor());
		// Checked without op, so that only the temporary grant could answer; it has been removed.
		steve.setOp(false);
		assertFalse(steve.hasPermission("build.fly"));
	}
	
	@Test
	public void apiAndToggleEventForOtherPlugins() throws Exception {
		start();
		List<String> seen = new ArrayList<>();
		// The listener records each toggle as status, reason and player name, and cancels only the
		// one caused by damage.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onToggle(PrinterModeToggleEvent event) {
				seen.add(event.getStatus() + " " + event.getReason() + " " + event.getPlayer().getName());
				event.setCancelled(event.getReason() == PrinterModeToggleEvent.Reason.DAMAGE);
			}
		}, Printer.getInstance());
		steve.chat("/printer on");
		assertTrue(PrinterModeAPI.isInPrinterMode(steve));
		// The damage toggle fires but is cancelled, so Steve stays in printer mode.
		steve.damage();
		assertTrue(PrinterModeAPI.isInPrinterMode(steve));
		steve.chat("/printer off");
		assertFalse(PrinterModeAPI.isInPrinterMode(steve));
		// Quitting adds an OFF DISCONNECT entry to the record.
		steve.quit();
		assertEquals("[ON COMMAND Steve, OFF DAMAGE Steve, OFF COMMAND Steve, OFF DISCONNECT Steve]", seen.toString());
	}
}
