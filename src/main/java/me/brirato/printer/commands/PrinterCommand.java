/*
 * Handles /printer for players: it toggles printer mode through UserManager and, for holders of
 * printermode.admin, edits the shop id list in ShopHelper's shops file or reloads the plugin.
 * Subcommands are matched ignoring case; anything unmatched, including admin subcommands sent
 * without the permission, falls through to the help text.
 */
package me.brirato.printer.commands;

import java.util.ArrayList;
import java.util.List;

import me.brirato.printer.Configuration;
import me.brirato.printer.Printer;
import me.brirato.printer.events.PrinterModeToggleEvent;
import me.brirato.printer.player.User;
import me.brirato.printer.player.UserManager;
import me.brirato.printer.util.C;
import me.brirato.printer.util.ShopHelper;
import me.brirato.printer.util.command.BaseCommand;
import me.brirato.printer.util.command.CommandUsageBy;
import me.brirato.printer.util.message.MessageManager;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PrinterCommand extends BaseCommand{

	public PrinterCommand() {
		super("printer", "printer.use", CommandUsageBy.PlAYER, 0, 2, "printermode");
	}
	
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		// The cast requires the sender to be a Player.
		Player player = (Player) sender;
		
		if(args.length == 0) {
			// With no_help_message set, a bare /printer toggles the mode instead of showing help;
			// unlike 'on', this path does not check the game mode.
			if(Configuration.getInstance().isNoHelp()) {
				User user = UserManager.getInstance().getUser(player);
				if(user != null) {
					UserManager.getInstance().onDisable(player, PrinterModeToggleEvent.Reason.COMMAND);
					player.sendMessage(MessageManager.TOGGLE_OFF.getValue());
				}else{
					UserManager.getInstance().onEnable(player, PrinterModeToggleEvent.Reason.COMMAND);
					player.sendMessage(MessageManager.TOGGLE_ON.getValue());
				}
				return;
			}
			sendHelp(player);
			return;
		}else if(args[0].equalsIgnoreCase("on")) {
			if(UserManager.getInstance().getUser(player) != null) {
				player.sendMessage(MessageManager.MODE_ALREADY_ENABLED.getValue());
			}else{
				// Enabling through 'on' is allowed only in survival.
				if(player.getGameMode() != GameMode.SURVIVAL) {
					player.sendMessage(MessageManager.NO_GAMEMODE.getValue());
					return;
				}
				UserManager.getInstance().onEnable(player, PrinterModeToggleEvent.Reason.COMMAND);
				player.sendMessage(MessageManager.TOGGLE_ON.getValue());
			}
			return;
		}else if(args[0].equalsIgnoreCase("off")) {
			User user = UserManager.getInstance().getUser(player);
			if(user == null) {
				player.sendMessage(MessageManager.MODE_ALREADY_DISABLED.getValue());
			}else{
				UserManager.getInstance().onDisable(player, PrinterModeToggleEvent.Reason.COMMAND);
				player.sendMessage(MessageManager.TOGGLE_OFF.getValue());
			}
			return;
		}else if(player.hasPermission("printermode.admin")) {
			if(args[0].equalsIgnoreCase("addshop")) {
				FileConfiguration data = ShopHelper.getInstance().getShops().getConfig();
				if(args.length != 2) {
					player.sendMessage(C.RED + "Usage: /printer addshop <shopid>");
					return;
				}
				// The new id goes first, then the stored ones; duplicates are not filtered, so
				// adding 'a' twice stores [a, a].
				List<String> shops = new ArrayList<>();
				shops.add(args[1]);
				if(data.contains("shops")) {
					shops.addAll(data.getStringList("shops"));	
				}
				data.set("shops", shops);
				// Saved at once so the shops file on disk matches the edited configuration.
				ShopHelper.getInstance().getShops().save();
				player.sendMessage(C.GREEN + "Added the shop '" + args[1] + "' to the list.");
				return;
			}else if(args[0].equalsIgnoreCase("listshops")) {
				FileConfiguration data = ShopHelper.getInstance().getShops().getConfig();
				// Guarding the empty list keeps the substring below from failing on an empty
				// builder.
				if(!data.contains("shops") || data.getStringList("shops").isEmpty()) {
					player.sendMessage(C.RED + "No shops have been added to the list!");
					return;
				}
				List<String> shops = data.getStringList("shops");
				StringBuilder builder = new StringBuilder();
				for(String s : shops) {
					builder.append(", " + s);
				}
				// Each id gets a ', ' prefix and the first two characters are cut, so [a, b]
				// becomes ', a, b' and then 'a, b'.
				player.sendMessage(C.AQUA + "Shops Registered: " + C.GRAY + builder.toString().substring(2));
				return;
			}else if(args[0].equalsIgnoreCase("removeshop")) {
				FileConfiguration data = ShopHelper.getInstance().getShops().getConfig();
				if(args.length != 2) {
					player.sendMessage(C.RED + "Usage: /printer removeshop <shopid>");
					return;
				}
				if(!data.contains("shops")) {
					player.sendMessage(C.RED + "No shops have been added to the list!");
					return;
				}
				List<String> shops = data.getStringList("shops");
				if(shops.contains(args[1])) {
					// Removes only the first match, so with [a, a] one 'a' remains; matching is
					// case-sensitive.
					shops.remove(args[1]);
					data.set("shops", shops);
					ShopHelper.getInstance().getShops().save();
					player.sendMessage(C.GREEN + "Removed the shop '" + args[1] + "' from the list.");
				}else{
					// Also reached when 'shops' exists but is empty.
					player.sendMessage(C.RED + "There is no shop registered named: " + args[1]);
				}
				return;
			}else if(args[0].equalsIgnoreCase("reload")) {
				// reloadPlugin turns off every user's printer mode, this player's included.
				Printer.getInstance().reloadPlugin();
				player.sendMessage(C.color("&aThe plugin has been successfully reloaded!"));
				return;
			}
		}
		
		sendHelp(player);
	}
	
	private void sendHelp(Player player) {
		player.sendMessage("");
		player.sendMessage(MessageManager.HELP_TITLE.getValue());
		player.sendMessage("");
		player.sendMessage(MessageManager.HELP_DESCRIPTION.getValue());
		player.sendMessage("");
		player.sendMessage(MessageManager.HELP_COMMAND_ON.getValue());
		player.sendMessage(MessageManager.HELP_COMMAND_OFF.getValue());
		// Admin command lines appear only for players who can use them.
		if(player.hasPermission("printermode.admin")) {
			player.sendMessage(MessageManager.HELP_COMMAND_ADDSHOP.getValue());
			player.sendMessage(MessageManager.HELP_COMMAND_LISTSHOPS.getValue());
			player.sendMessage(MessageManager.HELP_COMMAND_REMOVESHOP.getValue());
			player.sendMessage(MessageManager.HELP_COMMAND_RELOAD.getValue());
		}
		player.sendMessage("");
	}

	@Override
	public String getUsage() {
		// Returned with the '&' colour code as written.
		return "&cUsage: /printer";
	}

}
