/*
 * Each constant pairs a configuration path with a default message. loadMessages binds a shared
 * ConfigFile, writes defaults for missing paths and saves, and after that getValue reads the
 * current text and fills in placeholders. All constants share the file through one static field,
 * so loadMessages must run before any getValue call, which would otherwise dereference null.
 */
package me.brirato.printer.util.message;

import me.brirato.printer.util.C;
import me.brirato.printer.util.ConfigFile;

import org.bukkit.configuration.file.FileConfiguration;

public enum MessageManager {

	/**
	 * Default texts use & colour codes, and paths containing dots become nested keys in the
	 * configuration.
	 */
	NO_PERMISSION			("no_permission", 						"&4You don't have the permission to do that!"),
	NOT_VALID				("not_valid", 							"&7» &cNo item found."),
	INVENTORY_RESTORED		("inventory_restored",					"&7» &aYour inventory has been restored."),
	NOT_ENOUGH_MONEY		("not_enough_money", 					"&7» &cYour balance is too low to buy that."),
	CANNOT_DO_THAT			("cannot_do_that", 						"&7» &cYou are not allowed to use that with printer mode enabled."),
	NO_GAMEMODE				("no_gamemode",							"&cYou can only enable printer mode in survival!"),
	
	HELP_TITLE				("help.title",							"&c&lPrinter Mode"),
	HELP_DESCRIPTION		("help.description",						"&7PrinterMode allows you to place blocks without having to buy it from the shop (this will automatically charge per block placed)"),
	HELP_COMMAND_ON			("help.command.on",						"&7» &b/printer on &7- &aenable &7printer mode."),
	HELP_COMMAND_OFF		("help.command.off",					"&7» &b/printer off &7- &cdisable &7printer mode."),
	HELP_COMMAND_ADDSHOP	("help.command.admin.addshop",			"&7» &b/printer addshop <shopid> &7- &aadd &7a shop to the list."),
	HELP_COMMAND_LISTSHOPS	("help.command.admin.listshops",		"&7» &b/printer listshops &7- list all linked shops."),
	HELP_COMMAND_REMOVESHOP	("help.command.admin.removeshop",		"&7» &b/printer removeshop <shopid> &7- &cremove&7 a shop from the list."),
	HELP_COMMAND_RELOAD		("help.command.admin.reload",			"&7» &b/printer reload &7- &areload&7 all config files."),
	
	MODE_ALREADY_ENABLED	("mode.already_enabled", 				"&7» &cPrinter Mode &7is already &aenabled&7."),
	MODE_ALREADY_DISABLED	("mode.already_disabled", 				"&7» &cPrinter Mode &7is already &cdisabled&7."),
	TOGGLE_ON				("toggle.on",							"&7» &cPrinter Mode &7has successfully been &aenabled&7."),
	TOGGLE_OFF				("toggle.off",							"&7» &cPrinter Mode &7has successfully been &cdisabled&7."),
	TOGGLE_FORCE_DAMAGE		("toggle.force.damage",					"&cPrinter Mode has been disabled, because you took damage."),
	
	MESSAGER_ON_NOPRINT_TIME("messager.on_noprint_time",			"&7» &cPrinter Mode &7has charged you a total of <amount> for this session."),
	MESSAGER_ON_DISABLE		("messager.on_disable",					"&7» &cPrinter Mode &7has charged you a total of <amount> for the time it was enabled.")

	;
	
	private String path;
	private String def;
	/**
	 * Shared by every constant and set only by loadMessages.
	 */
	private static ConfigFile file;
	MessageManager(String path, String def){
		this.path=path;
		this.def=def;
	}
	public String getDefault() {
		return this.def;
	}
	/**
	 * Only absent paths are written, so texts already edited in the file are kept; calling it
	 * again with another ConfigFile rebinds every constant to that file.
	 */
	public static void loadMessages(ConfigFile config){
		file=config;
		FileConfiguration data=config.getConfig();
		for(MessageManager message : MessageManager.values()){
			if(!data.contains(message.getPath())){
				data.set(message.getPath(), message.getDefault());
			}
		}
		config.save();
	}
	public String getPath(){
		return this.path;
	}
	public String getValue(PlaceHolder... placeHolders){
		// The configured text wins, and def is used only when the path holds no string value.
		String value = C.color(file.getConfig().getString(path, def));
		if(placeHolders == null)
			return value;
		if(placeHolders.length == 0)
			return value;
		// Each placeholder is applied in turn over the whole text; for example,
		// MESSAGER_ON_DISABLE with a placeholder "<amount>" replaced by "5" yields "...a total of
		// 5 for the time...", and a null replacement inserts the word null.
		for(PlaceHolder placeHolder : placeHolders){
			if(value.contains(placeHolder.getPlaceHolder()))
				value=value.replace(placeHolder.getPlaceHolder(), placeHolder.getReplace() == null ? "null" : placeHolder.getReplace());
		}
		return value;
	}
}
