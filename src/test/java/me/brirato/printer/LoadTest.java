/*
 * Checks what enabling and stopping the plugin leave behind: the written data files, both command
 * labels, the backup of an outdated config and the restored inventories. It calls startServer
 * directly wherever the files or the economy are what is being tested.
 */
package me.brirato.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import me.brirato.printer.util.message.MessageManager;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class LoadTest extends PluginTestCase {
	
	@Test
	public void loadWritesTheFilesAndRegistersBothLabels() throws Exception {
		// No config.yml is placed beforehand, so the plugin must write the bundled one byte for
		// byte and create items.yml and shops.yml.
		startServer(true);
		assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/config.yml")), Files.readAllBytes(new File(dataFolder(), "config.yml").toPath()));
		assertTrue(new File(dataFolder(), "items.yml").exists());
		assertTrue(new File(dataFolder(), "shops.yml").exists());
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File(dataFolder(), "messages.yml"));
		// messages.yml must hold each MessageManager default at that message's path.
		for(MessageManager message : MessageManager.values()) {
			assertEquals(message.getDefault(), messages.getString(message.getPath()));
		}
		// /printer and /printermode each print help titled Printer Mode, which shows both labels
		// are registered.
		steve.chat("/printer");
		steve.chat("/printermode");
		assertEquals(2, steve.getMessages().stream().filter(m -> m.equals("Printer Mode")).count());
	}
	
	@Test
	public void withoutEconomyThePluginDisablesItself() throws Exception {
		// The error goes to System.err, which is captured here and put back even if startup
		// throws.
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try {
			startServer(false);
		}finally {
			System.setErr(err);
		}
		assertTrue(captured.toString().contains("[PrinterMode] No valid economy found!"));
		assertFalse(Printer.getInstance().isEnabled());
		// Once the plugin has disabled itself for lack of an economy, /printer is unknown.
		steve.chat("/printer");
		assertEquals("Unknown command.", last(steve));
		server.stop();
	}
	
	@Test
	public void outdatedConfigIsBackedUpAndReplaced() throws Exception {
		// A config_version below the bundled 1 makes the plugin move the old file into
		// old-configs, under a name ending in config.yml, and write a new one.
		start("config_version: 1", "config_version: 0");
		File[] backups = new File(dataFolder(), "old-configs").listFiles();
		assertEquals(1, backups.length);
		assertTrue(backups[0].getName().endsWith(" config.yml"));
		assertTrue(new String(Files.readAllBytes(backups[0].toPath())).contains("config_version: 0"));
		assertEquals(1, Configuration.getInstance().getConfig().getConfig().getInt("config_version"));
	}
	
	@Test
	public void stopEndsPrinterModeAndUnregistersTheCommand() throws Exception {
		start("method: alternative", "method: standard");
		server.console("give Steve STONE 10");
		steve.chat("/printer on");
		// Stopping the server gives back Steve's ten stone and removes the /printer command.
		server.stop();
		assertEquals("STONE x10", item(steve, 0));
		assertEquals(msg(MessageManager.INVENTORY_RESTORED), last(steve));
		steve.chat("/printer");
		assertEquals("Unknown command.", last(steve));
	}
}
