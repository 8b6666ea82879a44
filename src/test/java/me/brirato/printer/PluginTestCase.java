package me.brirato.printer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import me.brirato.printer.util.message.MessageManager;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server in a temporary folder with the plugin loaded from target/classes, as
 * the server loads a plugin, and the operator Steve online.
 */
public abstract class PluginTestCase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	protected Server server;
	
	protected Player steve;
	
	protected File dataFolder() {
		return new File(folder.getRoot(), "plugins/PrinterMode");
	}
	
	/**
	 * Starts with the bundled config.yml, each (text, replacement) pair applied.
	 */
	protected void start(String... replacements) throws Exception {
		dataFolder().mkdirs();
		Files.copy(Paths.get("target/classes/config.yml"), new File(dataFolder(), "config.yml").toPath());
		edit("config.yml", replacements);
		startServer(true);
	}
	
	/**
	 * Applies each (text, replacement) pair to a file of the data folder.
	 */
	protected void edit(String file, String... replacements) throws Exception {
		Path path = new File(dataFolder(), file).toPath();
		String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		for(int i = 0; i < replacements.length; i += 2) {
			text = text.replace(replacements[i], replacements[i + 1]);
		}
		Files.write(path, text.getBytes(StandardCharsets.UTF_8));
	}
	
	protected void startServer(boolean economy) throws Exception {
		server = new Server(folder.getRoot(), economy);
		PluginManager manager = server.getPluginManager();
		manager.enablePlugin(manager.loadPlugin(new File("target/classes")));
		steve = server.join("Steve");
		steve.setOp(true);
	}
	
	@After
	public void stop() {
		if(server != null) server.stop();
	}
	
	protected static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
	
	protected static String msg(MessageManager message) {
		return message.getValue().replaceAll("\u00a7.", "");
	}
	
	protected static String item(Player player, int slot) {
		ItemStack item = player.getInventory().getItem(slot);
		return item == null ? null : item.toString();
	}
}
