/*
 * Loads a YAML file, creating it first when it is absent: from the plugin's bundled resource of
 * the same name if there is one, otherwise as an empty file. The parsed configuration is held in
 * memory. Edits reach disk only when save is called, which overwrites the file.
 */
package me.brirato.printer.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import me.brirato.printer.Printer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {
	private String fileName;
	private File configFile;
	private FileConfiguration config;
	
	/**
	 * The resource lookup uses only the file's name, so a bundled default is found even when the
	 * file sits in another folder.
	 */
	public ConfigFile(File file) {
        this.fileName = file.getName();
        this.configFile = file;
		if (!this.configFile.exists()) {
			this.configFile.getParentFile().mkdirs();
			if (Printer.getInstance().getResource(this.fileName) == null) {
				try {
					this.configFile.createNewFile();
				} catch (IOException e) {
					System.out.println("----------------------");
					System.out.println("Failed to create file " + this.fileName);
					System.out.println("----------------------");
				}
			} else {
				copyResource(this.fileName);
			}
		}
		// Loading goes ahead even when creating the file failed above; that failure is only
		// printed.
		this.config = YamlConfiguration.loadConfiguration(this.configFile);
	}
	
	public ConfigFile(String name) {
		this.fileName = name;
		this.configFile = new File(Printer.getInstance().getDataFolder(), this.fileName);
		if (!this.configFile.exists()) {
			this.configFile.getParentFile().mkdirs();
			if (Printer.getInstance().getResource(name) == null) {
				try {
					this.configFile.createNewFile();
				} catch (IOException e) {
					System.out.println("----------------------");
					System.out.println("Failed to create file " + this.fileName);
					System.out.println("----------------------");
				}
			} else {
				// saveResource writes into the plugin's data folder, which is where this
				// constructor places the file.
				Printer.getInstance().saveResource(name, false);
			}
		}
		this.config = YamlConfiguration.loadConfiguration(this.configFile);
	}
	
	/**
	 * This constructor never sets fileName, so getFileName returns null for files made this way.
	 */
	public ConfigFile(File directory, String name) {
		this.configFile = new File(directory, name);
		if (!this.configFile.exists()) {
			this.configFile.getParentFile().mkdirs();
			if (Printer.getInstance().getResource(name) == null) {
				try {
					this.configFile.createNewFile();
				} catch (IOException e) {
					System.out.println("----------------------");
					System.out.println("Failed to create file " + name);
					System.out.println("----------------------");
				}
			} else {
				copyResource(name);
			}
		}
		this.config = YamlConfiguration.loadConfiguration(this.configFile);
	}
	
	/**
	 * Copies the bundled resource to this file itself, which may lie outside the data folder's root.
	 */
	private void copyResource(String name) {
		try (InputStream resource = Printer.getInstance().getResource(name)) {
			// Files.copy fails if the target already exists; the callers avoid that by copying
			// only when the file is absent.
			Files.copy(resource, this.configFile.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void save() {
		try {
			this.getConfig().save(this.configFile);
		} catch (IOException e) {
			Bukkit.getLogger().severe("Could not save config file " + this.configFile.toString());
			e.printStackTrace();
		}
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
	public File getConfigFile() {
		return this.configFile;
	}
	
	public FileConfiguration getConfig() {
		return this.config;
	}
}
