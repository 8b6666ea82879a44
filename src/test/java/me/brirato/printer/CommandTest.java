/*
 * Drives /printer and its subcommands through chat, as players with different permissions and as
 * the console, and checks the exact replies. It also checks printer-mode state through
 * PrinterModeAPI, the saved shops list and what /printer reload does with edited data files.
 * Replies are compared with colour codes stripped, either with MessageManager values through msg
 * or with literal text.
 */
package me.brirato.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import me.brirato.printer.util.ShopHelper;
import me.brirato.printer.util.message.MessageManager;

import org.bukkit.entity.Player;
import org.junit.Test;

public class CommandTest extends PluginTestCase {
	
	@Test
	public void helpAndTheCommandGates() throws Exception {
		start();
		steve.chat("/printer");
		// The operator gets the full help, 12 lines, including the reload entry.
		assertTrue(steve.getMessages().contains(msg(MessageManager.HELP_COMMAND_RELOAD)));
		assertEquals(12, steve.getMessages().size());
		
		Player alex = server.join("Alex");
		alex.addPermission("printer.use");
		// Alex holds only printer.use, so reload answers with a shorter help of 8 lines that
		// leaves out admin entries such as addshop.
		alex.chat("/printer reload");
		assertEquals(8, alex.getMessages().size());
		assertFalse(alex.getMessages().contains(msg(MessageManager.HELP_COMMAND_ADDSHOP)));
		// Arguments that match no subcommand get the usage line.
		alex.chat("/printer x y z");
		assertEquals("Usage: /printer", last(alex));
		
		Player bob = server.join("Bob");
		// Without printer.use, Bob is refused and stays out of printer mode.
		bob.chat("/printer on");
		assertEquals(msg(MessageManager.NO_PERMISSION), last(bob));
		assertFalse(PrinterModeAPI.isInPrinterMode(bob));
		
		// The refusal is the console's first and only expected message.
		server.console("console /printer");
		assertEquals("Only players can use this command.", server.getConsoleSender().getMessages().get(0));
	}
	
	@Test
	public void bareCommandTogglesWithNoHelpMessage() throws Exception {
		// With no_help_message on, the bare command toggles instead of printing help: on, then
		// off.
		start("no_help_message: false", "no_help_message: true");
		steve.chat("/printer");
		assertEquals(msg(MessageManager.TOGGLE_ON), last(steve));
		assertTrue(PrinterModeAPI.isInPrinterMode(steve));
		steve.chat("/printer");
		assertEquals(msg(MessageManager.TOGGLE_OFF), last(steve));
		assertFalse(PrinterModeAPI.isInPrinterMode(steve));
	}
	
	@Test
	public void fPrinterAlias() throws Exception {
		start();
		steve.chat("/f printer");
		// The help title is the second line of the help.
		assertEquals(msg(MessageManager.HELP_TITLE), steve.getMessages().get(1));
		steve.chat("/f printer on");
		assertTrue(PrinterModeAPI.isInPrinterMode(steve));
		steve.chat("/f printer off");
		assertFalse(PrinterModeAPI.isInPrinterMode(steve));
		assertEquals(msg(MessageManager.TOGGLE_OFF), last(steve));
	}
	
	@Test
	public void fIsUnknownWithoutTheAlias() throws Exception {
		start("f_printer_alias: true", "f_printer_alias: false");
		// With f_printer_alias off, /f is not registered at all, so the server answers as it does
		// for any unknown command.
		steve.chat("/f printer on");
		assertEquals("Unknown command.", last(steve));
		assertFalse(PrinterModeAPI.isInPrinterMode(steve));
	}
	
	@Test
	public void shopList() throws Exception {
		start();
		// An empty list is reported as such, and addshop without an id gives its usage line.
		steve.chat("/printer listshops");
		assertEquals("No shops have been added to the list!", last(steve));
		steve.chat("/printer addshop");
		assertEquals("Usage: /printer addshop <shopid>", last(steve));
		steve.chat("/printer addshop blocks");
		steve.chat("/printer addshop ores");
		assertEquals("Added the shop 'ores' to the list.", last(steve));
		steve.chat("/printer listshops");
		// Shops are listed newest first; ores was added after blocks.
		assertEquals("Shops Registered: ores, blocks", last(steve));
		steve.chat("/printer removeshop farm");
		assertEquals("There is no shop registered named: farm", last(steve));
		steve.chat("/printer removeshop ores");
		assertEquals("Removed the shop 'ores' from the list.", last(steve));
		// A new ShopHelper reads shops.yml again, so this check shows the removal reached the
		// file.
		new ShopHelper();
		assertEquals(Arrays.asList("blocks"), ShopHelper.getInstance().getShops().getConfig().getStringList("shops"));
	}
	
	@Test
	public void reloadEndsPrinterModeAndRereadsTheFiles() throws Exception {
		// Under the standard method, turning on swaps Steve's ten stone for the shop page; the
		// four files are then changed under the running plugin.
		start("method: alternative", "method: standard");
		server.console("give Steve STONE 10");
		steve.chat("/printer on");
		edit("config.yml", "no_help_message: false", "no_help_message: true");
		edit("messages.yml", "has successfully been &aenabled", "is on");
		edit("items.yml", "cost: 2.0", "cost: 7.0");
		Files.write(new File(dataFolder(), "shops.yml").toPath(), "shops: [blocks]".getBytes());
		// Reload must end printer mode and give the stone back, and the edited files take effect
		// afterwards.
		steve.chat("/printer reload");
		assertEquals("The plugin has been successfully reloaded!", last(steve));
		assertEquals("STONE x10", item(steve, 0));
		assertFalse(PrinterModeAPI.isInPrinterMode(steve));
		// no_help_message is now on, so bare /printer toggles, using the edited message.
		steve.chat("/printer");
		assertEquals("» Printer Mode is on.", last(steve));
		assertEquals("STONE x64", item(steve, 9));
		steve.hold(0);
		steve.getInventory().setItem(0, steve.getInventory().getItem(9));
		// Steve copies the shop's stone into his hand and places it; the new cost of 7 leaves 100
		// − 7 = 93.
		steve.place();
		assertEquals(93, server.getEconomy().getBalance("Steve"), 0);
		steve.chat("/printer listshops");
		assertEquals("Shops Registered: blocks", last(steve));
	}
	
	@Test
	public void tabCompletesOnlinePlayerNames() throws Exception {
		start();
		server.join("Stella");
		server.join("alex");
		// Only names starting with the typed St match, case included, so alex is left out.
		assertEquals(Arrays.asList("Steve", "Stella"), server.tabComplete(steve, "printer St"));
	}
}
