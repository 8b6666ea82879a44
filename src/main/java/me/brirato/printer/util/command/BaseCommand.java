/*
 * Base for plugin commands that Bukkit calls through TabExecutor. onCommand turns away senders of
 * the wrong kind, senders lacking the permission, and argument counts outside the set range, and
 * only then hands the arguments to the subclass's execute. Subclasses supply execute and getUsage,
 * and tab completion offers online player names unless overridden.
 */
package me.brirato.printer.util.command;

import java.util.ArrayList;
import java.util.List;

import me.brirato.printer.util.C;
import me.brirato.printer.util.message.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public abstract class BaseCommand implements TabExecutor{
	private String name;
	private String permission;
	private CommandUsageBy commandUsage;
	private String[] aliases;
	private int maxArgs;
	private int minArgs;
	
	public String getName() { return name; }
	
	public String getPermission() { return permission; }
	
	public CommandUsageBy getCommandUsage() { return commandUsage; }
	
	public String[] getAliases() { return aliases; }
	
	public int getMaxArgs() { return maxArgs; }
	
	public int getMinArgs() { return minArgs; }
	
	/**
	 * A negative minArgs or maxArgs turns that bound off, and a null permission lets any sender
	 * through.
	 */
	public BaseCommand(String name, String permission, CommandUsageBy commandUsage, int minArgs, int maxArgs, String... aliases) {
		this.name = name;
		this.commandUsage = commandUsage;
		this.permission = permission;
		this.aliases = aliases;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
	}

	private void sendMessage(CommandSender sender, String s) {
		sender.sendMessage(C.color(s));
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String s, String[] strings) {
		if(commandUsage.equals(CommandUsageBy.PlAYER) && !(sender instanceof Player)) {
			sendMessage(sender ,"Only players can use this command.");
			return true;
		}
		if(commandUsage.equals(CommandUsageBy.CONSOLE) && sender instanceof Player) {
			sendMessage(sender, "&cOnly the console can use this command.");
			return true;
		}
		if(permission != null && !sender.hasPermission(permission)) {
			sender.sendMessage(MessageManager.NO_PERMISSION.getValue());
			return true;
		}
		// With minArgs 1 and maxArgs 2, three arguments fail here and zero fail below; the usage
		// text has <command> replaced by the label the sender typed.
		if(maxArgs >= 0 && strings.length > maxArgs) {
			if(getUsage() != null)
				sendMessage(sender, getUsage().replace("<command>", s));
			return true;
		}
		if(minArgs >= 0 && strings.length < minArgs) {
			if(getUsage() != null)
				sendMessage(sender, getUsage().replace("<command>", s));
			return true;
		}
		execute(sender, strings);
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String s, String[] strings) {
		return tabComplete(strings, sender);
	}
	
	public abstract void execute(CommandSender sender, String[] args);
	
	public abstract String getUsage();
	
	/**
	 * Keeps online players whose names start with the last argument, case-sensitively, so "Al"
	 * matches "Alex" but not "alex".
	 */
	public List<String> tabComplete(String[] args, CommandSender sender) {
		List<String> toReturn = new ArrayList<String>();
		for(Player player : Bukkit.getOnlinePlayers()) {
			if(player.getName().startsWith(args[args.length - 1])) {
				toReturn.add(player.getName());
			}
		}
		return toReturn;
	}
	
}
