// Stand-in for Bukkit's PluginManager: loads plugins by their plugin.yml and dispatches events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import net.brcdev.shopgui.ShopGuiPlusApi;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Loads a plugin jar or classes folder: its plugin.yml names it and its main class.
	 */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		URL description = loader.findResource("plugin.yml");
		if (description == null) throw new IllegalArgumentException(file + " holds no plugin.yml");
		YamlConfiguration yml;
		try (Reader reader = new InputStreamReader(description.openStream(), StandardCharsets.UTF_8)) {
			yml = YamlConfiguration.loadConfiguration(reader);
		}
		String name = yml.getString("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(server.getWorldContainer(), "plugins" + File.separator + name), loader);
		plugins.put(name, plugin);
		return plugin;
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public void enablePlugin(Plugin plugin) {
		Bukkit.getLogger().info("Enabling " + plugin.getName());
		((JavaPlugin) plugin).setEnabled(true);
	}

	/**
	 * Calls onDisable, then drops the plugin's event handlers and scheduled tasks.
	 */
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		Bukkit.getLogger().info("Disabling " + plugin.getName());
		((JavaPlugin) plugin).setEnabled(false);
		HandlerList.unregisterAll(plugin);
		server.cancelTasks(plugin);
	}

	/**
	 * ShopGUIPlus counts as enabled where its shops file exists.
	 */
	public boolean isPluginEnabled(String name) {
		if (name.equals("ShopGUIPlus")) return new File(server.getWorldContainer(), ShopGuiPlusApi.SHOPS_FILE).exists();
		return plugins.containsKey(name) && plugins.get(name).isEnabled();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler == null || method.getParameterCount() != 1) continue;
			try {
				method.setAccessible(true);
				HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
				list.register(new RegisteredListener(listener, method, handler, plugin));
			} catch (ReflectiveOperationException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Cannot register " + method, e);
			}
		}
	}

	/**
	 * Runs the handlers from LOWEST to MONITOR, skipping ignoreCancelled ones once the event is
	 * cancelled. A handler's exception is logged, as Bukkit does, and the others still run.
	 */
	public void callEvent(Event event) {
		for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
			if (listener.isIgnoringCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
			try {
				listener.callEvent(event);
			} catch (ReflectiveOperationException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + listener.getPlugin().getName(), e.getCause() == null ? e : e.getCause());
			}
		}
	}
}
