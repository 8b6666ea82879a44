/*
 * Checks what ends or refuses printer mode: damage, signs with blocked keywords, quitting, listed
 * commands and game mode changes. It also checks that the standard method refuses chests, item
 * frames, drops and pickups, while the alternative method allows them.
 */
package me.brirato.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.brirato.printer.util.message.MessageManager;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.junit.Test;

public class RestrictionTest extends PluginTestCase {
	
	@Test
	public void damageSignAndQuitEndPrinterMode() throws Exception {
		start("method: alternative", "method: standard", "blocked-sign-keywords: []", "blocked-sign-keywords: [warp]");
		server.console("give Steve STONE 10");
		steve.chat("/printer on");
		// Damage ends printer mode with its own message and gives the stone back.
		steve.damage();
		assertEquals(msg(MessageManager.TOGGLE_FORCE_DAMAGE), last(steve));
		assertEquals("STONE x10", item(steve, 0));
		
		steve.chat("/printer on");
		// A sign without a blocked keyword does nothing, but WARP matches the keyword warp
		// whatever its case, so the action is refused and printer mode ends.
		steve.sign("[Shop]", "buy");
		assertTrue(PrinterModeAPI.isInPrinterMode(steve));
		steve.sign("Click to", "WARP home");
		assertEquals(msg(MessageManager.CANNOT_DO_THAT), last(steve));
		assertFalse(PrinterModeAPI.isInPrinterMode(steve));
		steve.chat("/printer on");
		// Just aiming at such a sign also ends printer mode.
		steve.aim("Click to", "WARP home");
		assertFalse(PrinterModeAPI.isInPrinterMode(steve));
		
		steve.chat("/printer on");
		// Quitting ends printer mode and returns the stone.
		steve.quit();
		assertFalse(PrinterModeAPI.isInPrinterMode(steve));
		assertEquals("STONE x10", item(steve, 0));
	}
	
	@Test
	public void blacklistRefusesListedCommands() throws Exception {
		// The spawn entry blocks the command in any case and with extra arguments, but home set
		// blocks only the exact command. Neither entry matches a longer word such as spawner, and
		// commands that are let through fail as unknown.
		start("command_list: []", "command_list: [spawn, 'home set']");
		steve.chat("/printer on");
		for(String command : new String[] { "/spawn", "/SPAWN now", "/home set" }) {
			steve.chat(command);
			assertEquals(command, msg(MessageManager.CANNOT_DO_THAT), last(steve));
		}
		for(String command : new String[] { "/home", "/home set two", "/spawner" }) {
			steve.chat(command);
			assertEquals(command, "Unknown command.", last(steve));
		}
	}
	
	@Test
	public void whitelistRunsOnlyListedCommands() throws Exception {
		// In whitelist mode only listed commands run, so /printer off still works.
		start("mode: blacklist", "mode: whitelist", "command_list: []", "command_list: [printer]");
		steve.chat("/printer on");
		steve.chat("/spawn");
		assertEquals(msg(MessageManager.CANNOT_DO_THAT), last(steve));
		steve.chat("/printer off");
		assertEquals(msg(MessageManager.TOGGLE_OFF), last(steve));
	}
	
	@Test
	public void gameModeStaysSurvival() throws Exception {
		start();
		steve.chat("/printer on");
		// The switch to creative is refused and undone while printer mode is on, and allowed once
		// it is off.
		steve.gamemode(GameMode.CREATIVE);
		assertEquals(msg(MessageManager.CANNOT_DO_THAT), last(steve));
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
		steve.chat("/printer off");
		steve.gamemode(GameMode.CREATIVE);
		assertEquals(GameMode.CREATIVE, steve.getGameMode());
	}
	
	@Test
	public void standardMethodRefusesChestsFramesDropsAndPickups() throws Exception {
		start("method: alternative", "method: standard");
		steve.chat("/printer on");
		// Steve holds a copy of the shop's stone, so the drop has an item to drop.
		steve.getInventory().setItem(0, steve.getInventory().getItem(9));
		steve.open();
		steve.frame();
		steve.drop();
		// Opening a chest, using a frame and dropping an item each give one refusal.
		assertEquals(3, steve.getMessages().stream().filter(msg(MessageManager.CANNOT_DO_THAT)::equals).count());
		// The picked-up dirt is kept out of slot 1, the stone stays in slot 0, and no inventory is
		// open.
		steve.pickup(Material.DIRT);
		assertEquals(null, steve.getOpenInventory());
		assertEquals("STONE x64", item(steve, 0));
		assertEquals(null, item(steve, 1));
	}
	
	@Test
	public void alternativeMethodAllowsThem() throws Exception {
		start();
		server.console("give Steve STONE 10");
		steve.chat("/printer on");
		steve.open();
		steve.frame();
		steve.drop();
		steve.pickup(Material.DIRT);
		// Under the alternative method nothing is refused: the toggle is still the last message, a
		// chest is open, and the dirt lands in slot 0, which the dropped stone left empty.
		assertEquals(msg(MessageManager.TOGGLE_ON), last(steve));
		assertTrue(steve.getOpenInventory() != null);
		assertEquals("DIRT x1", item(steve, 0));
	}
}
