// Stand-in for Bukkit's Server: a console server that loads plugins, ticks 20 times a second, holds
// the players, the command map and the services, and reads console lines, one a tick (README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
	private static final Logger logger = Logger.getLogger("Minecraft");
	private final File worldContainer;
	private final CommandMap commandMap = new CommandMap();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final UnsafeValues unsafe = new UnsafeValues();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<Player> players = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	static {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) record.getThrown().printStackTrace(System.out);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/**
	 * Starts a server in the given folder; with economy, the stand-in economy is registered as
	 * Vault's Economy service.
	 */
	public Server(File worldContainer, boolean economy) {
		this.worldContainer = worldContainer;
		Bukkit.setServer(this);
		if (economy) servicesManager.register(Economy.class, new StandInEconomy());
	}

	/**
	 * java -jar ... [--no-economy] PLUGIN.jar...: loads and enables the plugins, reads console lines
	 * until "stop" or the end of input, then disables every plugin.
	 */
	public static void main(String[] args) throws Exception {
		List<String> jars = new ArrayList<>(Arrays.asList(args));
		Server server = new Server(new File("."), !jars.remove("--no-economy"));
		for (String jar : jars) {
			server.pluginManager.loadPlugin(new File(jar));
		}
		for (Plugin plugin : server.pluginManager.getPlugins()) {
			server.pluginManager.enablePlugin(plugin);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.console(line.trim());
			} catch (Exception e) {
				System.out.println("Cannot run '" + line + "': " + e);
			}
			server.tick(1);
		}
		server.stop();
	}

	/**
	 * One console line; see the README for the verbs.
	 */
	public void console(String line) {
		String[] words = line.split(" ");
		String rest = line.substring(words[0].length()).trim();
		switch (words[0]) {
		case "":
			return;
		case "join":
			join(words[1]);
			return;
		case "op":
			getPlayer(words[1]).setOp(true);
			return;
		case "perm":
			getPlayer(words[1]).addPermission(words[2]);
			return;
		case "money":
			getEconomy().setBalance(words[1], Double.parseDouble(words[2]));
			return;
		case "balance":
			System.out.println(words[1] + " has " + getEconomy().getBalance(words[1]));
			return;
		case "give":
			give(getPlayer(words[1]), words);
			return;
		case "console":
			dispatchCommand(console, rest.substring(1));
			return;
		case "wait":
			tick((int) (Double.parseDouble(words[1]) * 20));
			return;
		}
		Player player = getPlayer(words[0]);
		rest = rest.substring(words[1].length()).trim();
		switch (words[1]) {
		case "tab": player.tab(rest); break;
		case "hold": player.hold(Integer.parseInt(rest)); break;
		case "place": player.place(); break;
		case "empty": player.empty(); break;
		case "damage": player.damage(); break;
		case "quit": player.quit(); break;
		case "gamemode": player.gamemode(GameMode.valueOf(rest)); break;
		case "open": player.open(); break;
		case "frame": player.frame(); break;
		case "pickup": player.pickup(Material.valueOf(rest)); break;
		case "drop": player.drop(); break;
		case "sign": player.sign(rest.split("\\|")); break;
		case "aim": player.aim(rest.split("\\|")); break;
		case "click": player.click(Integer.parseInt(words[2]), words.length > 3 ? InventoryAction.valueOf(words[3]) : InventoryAction.PICKUP_ALL); break;
		case "craft": player.craft(Material.valueOf(rest)); break;
		case "inv": player.inv(); break;
		default:
			if (!words[1].startsWith("/")) throw new IllegalArgumentException("unknown verb " + words[1]);
			player.chat(line.substring(words[0].length()).trim());
		}
	}

	public Player join(String name) {
		Player player = new Player(this, name);
		players.add(player);
		return player;
	}

	/**
	 * give NAME MATERIAL[:DURABILITY] [AMOUNT] [DISPLAY NAME], into the first free slot.
	 */
	private void give(Player player, String[] words) {
		String[] material = words[2].split(":");
		ItemStack item = new ItemStack(Material.valueOf(material[0]), words.length > 3 ? Integer.parseInt(words[3]) : 1,
				material.length > 1 ? Short.parseShort(material[1]) : 0);
		if (words.length > 4) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
			item.setItemMeta(meta);
		}
		player.getInventory().setItem(player.getInventory().firstEmpty(), item);
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) return player;
		}
		// Bukkit's getPlayer returns null for a name that is not online and also matches name
		// prefixes ignoring case; this one throws and needs the exact name.
		throw new IllegalArgumentException("no player " + name + " online");
	}

	public Collection<Player> getOnlinePlayers() {
		// The live, changeable list is returned, where Bukkit gives an unmodifiable view;
		// Player.quit removes the player through it.
		return players;
	}

	/**
	 * Runs "label args..." for the sender, or answers "Unknown command.".
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commandMap.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		// The label reaches execute as typed, while Bukkit lowercases it first and wraps a thrown
		// exception in CommandException; here the exception passes through unwrapped.
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * The completions of the last word of "label args...".
	 */
	public List<String> tabComplete(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ", -1);
		Command command = commandMap.getCommand(words[0]);
		if (command == null || words.length < 2) return Collections.emptyList();
		return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + Math.max(delay, 1), period));
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	/**
	 * Lets that many ticks pass, 50 ms each, running the tasks that fall due.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next > currentTick) continue;
				if (task.period > 0) {
					task.next += task.period;
				} else {
					tasks.remove(task);
				}
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					logger.log(Level.SEVERE, "Task of " + task.plugin.getName() + " failed", e);
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Disables every plugin, the last loaded first.
	 */
	public void stop() {
		Plugin[] plugins = pluginManager.getPlugins();
		for (int i = plugins.length - 1; i >= 0; i--) {
			pluginManager.disablePlugin(plugins[i]);
		}
	}

	public StandInEconomy getEconomy() {
		return (StandInEconomy) servicesManager.getRegistration(Economy.class).getProvider();
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public File getWorldContainer() {
		return worldContainer;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public UnsafeValues getUnsafe() {
		return unsafe;
	}

	private static class Task {
		private final Plugin plugin;
		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
