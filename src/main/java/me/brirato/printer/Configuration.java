/*
 * Loads config.yml into typed fields that the rest of the plugin reads through a static instance.
 * Construction compares the config_version of the bundled default, written to a temporary file,
 * with the server's copy; when they differ, the server's copy is archived under old-configs and
 * deleted. Construction reads no settings itself: reloadConfiguration must follow, which reopens
 * config.yml and fills every field, falling back to defaults for bad method or mode values.
 */
package me.brirato.printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import me.brirato.printer.util.ComparableItem;
import me.brirato.printer.util.ConfigFile;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.FileUtil;

public class Configuration {
	
	/**
	 * Set by every constructor call, so getInstance returns the most recently built object, even
	 * before its reloadConfiguration has run.
	 */
	private static Configuration instance;
	
	private ConfigFile config;
	
	private MethodType method;
	
	private Mode commandMode; //Whether the command list is a blacklist or a whitelist
	
	private Mode shopsMode;
	
	private boolean itemsInfinite;
	
	private boolean costOnDisable;
	
	private boolean noHelp;
	
	private boolean fPrinterAlias;
	
	private double costMultiplier;
	
	private List<String> permissions;
	
	private List<String> commands;
	
	private List<String> blockedSign;
	
	private List<ComparableItem> blockedItems;
	
	public Configuration() {
		instance = this;
		Bukkit.getLogger().log(Level.INFO, "[PrinterMode] Checking configuration version...");
		this.config = new ConfigFile("config.yml");
		
		Plugin main = Printer.getInstance();
		
		File defaultFile = new File(main.getDataFolder(), "temporary.yml");
		
		// The bundled default is written to disk because it is loaded below from a File; the
		// temporary copy is deleted at the end of the constructor.
		copy(main.getResource("config.yml"), defaultFile);
		
		YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(defaultFile);
		
		if(defaultConfig.getInt("config_version") != config.getConfig().getInt("config_version")) {
			Bukkit.getLogger().log(Level.WARNING, "[PrinterMode] config.yml is outdated, replacing with the default one.");
			File path = new File(main.getDataFolder(), File.separator + "old-configs" + File.separator);
			path.mkdirs();
			// The archive name is the current time as day-month-year hour-minute-second plus '
			// config.yml'; two archives in the same second share a name, and the existing file is
			// then reused.
			File file = new File(path, new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date()) + " config.yml");
			if(file.exists() == false) {
				try {
					file.createNewFile();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileUtil.copy(config.getConfigFile(), file);
			// Removed after the copy, so the old values survive only in the archive.
			config.getConfigFile().delete();
		}else{
			Bukkit.getLogger().log(Level.INFO, "[PrinterMode] config.yml is up-to-date.");
		}
		defaultFile.delete();
	}
	
	public void reloadConfiguration() {
		config = new ConfigFile("config.yml");
		
		FileConfiguration config = this.config.getConfig();
		
		method = getMethodType();
		
		// ALTERNATIVE forces infinite hotbar items whatever infinite_items_in_hotbar says, so
		// method must be read first.
		itemsInfinite = method == MethodType.ALTERNATIVE ? true : config.getBoolean("infinite_items_in_hotbar", false);
		
		costOnDisable = config.getBoolean("messenger.enabled.on_disable", true);
		
		noHelp = config.getBoolean("no_help_message", false);
		
		fPrinterAlias = config.getBoolean("f_printer_alias", true);
		
		commandMode = pullMode("commands.mode");
		
		shopsMode = pullMode("shops_yml_mode");
		
		commands = config.getStringList("commands.command_list");
		
		blockedSign = config.getStringList("blocked-sign-keywords");
		
		permissions = config.getStringList("temporary_permissions");
		
		costMultiplier = config.getDouble("cost-multiplier");
		
		blockedItems = getItems();
	}
	
	/**
	 * Each blocked_items entry is a material, optionally followed by '/' and a name. The material
	 * may be a numeric id or a name, and the server's internal name is tried when the enum lookup
	 * fails. An entry whose material stays unresolved is still added, with a null material.
	 */
	private List<ComparableItem> getItems(){
		FileConfiguration config = getConfig().getConfig();
		List<ComparableItem> toReturn = new ArrayList<>();
		for(String data : config.getStringList("blocked_items")) {
			Material mat = null;
			String name = null;
			
			if(data.contains("/")) {
				// Limit -1 keeps a trailing empty part, so 'STONE/' gives the name '' and split[1]
				// exists; with 'STONE/A/B' the name is 'A' and 'B' is ignored.
				String[] split = data.split("/", -1);
				if(NumberUtils.isNumber(split[0])) {
					mat = Material.getMaterial(Integer.parseInt(split[0]));
				}else {
					mat = Material.getMaterial(split[0]);
					if(mat == null) {
						mat = Bukkit.getUnsafe().getMaterialFromInternalName(split[0]);
					}
				}
				name = split[1];
			}else{
				if(NumberUtils.isNumber(data)) {
					mat = Material.getMaterial(Integer.parseInt(data));
				}else {
					mat = Material.getMaterial(data);
					if(mat == null) {
						mat = Bukkit.getUnsafe().getMaterialFromInternalName(data);
					}
				}
			}
			
			toReturn.add(new ComparableItem(mat, name));
		}
		return toReturn;
	}
	
	/**
	 * A missing key reads as blacklist; any other text than blacklist or whitelist, ignoring case,
	 * logs a warning and also yields BLACKLIST.
	 */
	private Mode pullMode(String path){
		String string = config.getConfig().getString(path, "blacklist");
		Mode type = Mode.getType(string);
		if(type == null) {
			Bukkit.getLogger().log(Level.WARNING, "[PrinterMode] The section '" + path + "' in the config.yml configuration has an invalid mode! Using the default one (blacklist).");
			return Mode.BLACKLIST;
		}
		return type;
	}
	
	/**
	 * Same fallback as pullMode, with alternative used both for a missing key and for an invalid
	 * value.
	 */
	private MethodType getMethodType() {
		String string = config.getConfig().getString("method", "alternative");
		MethodType type = MethodType.getType(string);
		if(type == null) {
			Bukkit.getLogger().log(Level.WARNING, "[PrinterMode] The method in the config.yml is not a valid method! Using the default one (alternative).");
			return MethodType.ALTERNATIVE;
		}
		return type;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns no more bytes, then closes both streams; on an
	 * IOException the trace is printed and the file may be partial.
	 */
	private void copy(InputStream inputStream, File file) {
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			byte[] array = new byte[1024];
			int read;
			while ((read = inputStream.read(array)) > 0) {
				fileOutputStream.write(array, 0, read);
			}
			fileOutputStream.close();
			inputStream.close();
		}catch (IOException ex) {
            ex.printStackTrace();
        }
	}
	
	public static Configuration getInstance() {
		return instance;
	}
	
	public ConfigFile getConfig() {
		return config;
	}

	public MethodType getMethod() {
		return method;
	}

	public Mode getCommandMode() {
		return commandMode;
	}

	public Mode getShopsMode() {
		return shopsMode;
	}

	public boolean isItemsInfinite() {
		return itemsInfinite;
	}

	public boolean isCostOnDisable() {
		return costOnDisable;
	}

	public boolean isNoHelp() {
		return noHelp;
	}

	public boolean isFPrinterAlias() {
		return fPrinterAlias;
	}

	public double getCostMultiplier() {
		return costMultiplier;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public List<String> getCommands() {
		return commands;
	}

	public List<String> getBlockedSign() {
		return blockedSign;
	}

	public List<ComparableItem> getBlockedItems() {
		return blockedItems;
	}
	
	public enum Mode{
		BLACKLIST,
		WHITELIST;
		
		public static Mode getType(String s) {
			if(s.equalsIgnoreCase("blacklist")) return BLACKLIST;
			if(s.equalsIgnoreCase("whitelist")) return WHITELIST;
			return null;
		}
	}

	public enum MethodType{
		STANDARD,
		ALTERNATIVE;
		
		public static MethodType getType(String s) {
			if(s.equalsIgnoreCase("alternative")) return ALTERNATIVE;
			if(s.equalsIgnoreCase("standard")) return STANDARD;
			return null;
		}
	}
}
