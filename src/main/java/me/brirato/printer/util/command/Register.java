package me.brirato.printer.util.command;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.brirato.printer.Printer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

/**
 * Puts commands into the server's command map, which the API only exposes through the server's
 * commandMap field, so plugin.yml lists no commands.
 */
public class Register {
	
	private CommandMap commandMap;
	
	private final Map<String, Command> commands = new HashMap<>();
	
	/**
	 * Registers the command under its name and the BaseCommand's aliases; the BaseCommand runs and
	 * tab-completes it.
	 */
	public void registerCommand(String name, BaseCommand base) throws ReflectiveOperationException {
		Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
		field.setAccessible(true);
		commandMap = (CommandMap) field.get(Bukkit.getServer());
		
		Command command = new Command(name) {
			@Override
			public boolean execute(CommandSender sender, String label, String[] args) {
				return base.onCommand(sender, this, label, args);
			}
			
			@Override
			public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
				return base.onTabComplete(sender, this, alias, args);
			}
		};
		command.setAliases(Arrays.asList(base.getAliases()));
		commandMap.register(Printer.getInstance().getName().toLowerCase(), command);
		commands.put(name, command);
	}
	
	/**
	 * Takes the command out of the command map under every label it was known by.
	 */
	public void unregisterCommand(String name) {
		Command command = commands.remove(name);
		if(command == null) return;
		commandMap.getKnownCommands().values().removeIf(known -> known == command);
	}
}
