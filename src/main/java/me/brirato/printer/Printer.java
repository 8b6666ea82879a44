/*
 * Plugin entry point that wires the subsystems in a fixed order. onEnable stores the static
 * instance first, because Configuration reads the plugin through getInstance, then loads settings
 * and messages before requiring a Vault Economy provider; without one the plugin is disabled and
 * setup stops. reloadPlugin repeats the loading steps after ending every user's printer mode, but
 * leaves the listener and the command registration from onEnable as they are.
 */
package me.brirato.printer;

import me.brirato.printer.commands.PrinterCommand;
import me.brirato.printer.player.PlayerListener;
import me.brirato.printer.player.UserManager;
import me.brirato.printer.util.ConfigFile;
import me.brirato.printer.util.EconomyHelper;
import me.brirato.printer.util.ItemBuilder;
import me.brirato.printer.util.ShopHelper;
import me.brirato.printer.util.command.Register;
import me.brirato.printer.util.message.MessageManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Printer extends JavaPlugin {
	
	private static Printer instance;
	
	private Register register;
	
	private PrinterCommand command;
	
	@Override
	public void onEnable() {
		instance = this;
		
		new Configuration().reloadConfiguration();
		MessageManager.loadMessages(new ConfigFile("messages.yml"));
		
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
		if(checkEconomy(rsp)) return;
        new EconomyHelper(rsp);
		
        new ShopHelper();
		new UserManager();
		new PlayerListener();
		
		this.command = new PrinterCommand();
		
		registerCommands();
	}
	
	@Override
	public void onDisable() {
		// register is null when onEnable stopped at the economy check, so there is no command to
		// unregister.
		if(register == null) return;
		
		register.unregisterCommand("printer");
		UserManager.getInstance().getUsers().forEach(user -> user.onDisable());
	}
	
	/**
	 * Returns true, after disabling the plugin, when no Economy provider is registered; callers
	 * then return at once.
	 */
	private boolean checkEconomy(RegisteredServiceProvider<Economy> rsp) {
		if(rsp == null) {
        	System.err.println("[PrinterMode] No valid economy found!");
        	Bukkit.getPluginManager().disablePlugin(Printer.getInstance());
        	return true;
        }
		return false;
	}
	
	public void reloadPlugin() {
		// Users are switched off before the configuration and helpers are rebuilt.
		UserManager.getInstance().getUsers().forEach(user -> user.onDisable());
		ItemBuilder.reloadItems();
		
		new Configuration().reloadConfiguration();
		MessageManager.loadMessages(new ConfigFile("messages.yml"));
		
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
		if(checkEconomy(rsp)) return;
        new EconomyHelper(rsp);
		
        new ShopHelper();
		new UserManager();
	}
	
	private void registerCommands() {
		this.register = new Register();
		try {
			register.registerCommand("printer", command);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Printer getInstance() {
		return instance;
	}

	public Register getRegister() {
		return register;
	}

	public PrinterCommand getCommand() {
		return command;
	}
}
